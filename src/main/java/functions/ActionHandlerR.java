package functions;

import callable.FunctionMetadata;

/**
 * Adds nothing beyond FunctionMetadata; the type alone sets it apart.
 */
public interface ActionHandlerR extends FunctionMetadata {
    // No method
}
