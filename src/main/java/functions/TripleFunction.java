package functions;

import flow.internal.FlowEmitter;
import callable.FunctionMetadata;

/**
 * apply takes the emitter first, then two untyped parameters, and returns Object.
 */
public interface TripleFunction extends FunctionMetadata {

    Object apply(FlowEmitter emitter, Object param1, Object param2);
}
