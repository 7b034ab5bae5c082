package functions;

import callable.FunctionMetadata;

/**
 * Callable with one untyped argument; invoke returns an untyped result.
 */
public interface ValueFunction1 extends FunctionMetadata {

    Object invoke(Object arg);
}
