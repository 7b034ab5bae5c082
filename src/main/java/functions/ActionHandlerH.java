package functions;

import callable.FunctionMetadata;

/**
 * Declares no method; only what FunctionMetadata requires applies to implementers.
 */
public interface ActionHandlerH extends FunctionMetadata {
}
