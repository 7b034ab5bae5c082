package functions;

import callable.FunctionMetadata;

/**
 * Callable with two untyped arguments, in order; invoke returns an untyped result.
 */
public interface ValueFunction2 extends FunctionMetadata {

    Object invoke(Object arg1, Object arg2);
}
