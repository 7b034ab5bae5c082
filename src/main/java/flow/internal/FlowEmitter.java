package flow.internal;

import coroutine.context.Continuation;

/**
 * The collector side of a flow: emit hands it one value; the result is the suspension marker or
 * the unit value once the value is taken.
 */
public interface FlowEmitter {
    Object emit(Object value, Continuation continuation);
}
