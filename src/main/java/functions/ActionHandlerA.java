package functions;

import callable.FunctionMetadata;

/**
 * Callable with no arguments; invoke returns its result as an untyped Object.
 */
public interface ActionHandlerA extends FunctionMetadata {

    Object invoke();
}
