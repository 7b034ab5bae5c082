package flow.internal;

import coroutine.context.Continuation;

/**
 * A flow: collect runs it and hands each value to the collector's emit; the result is the
 * suspension marker or the unit value once the flow has finished.
 */
public interface FlowCollector {
    Object collect(FlowEmitter collector, Continuation continuation);
}
