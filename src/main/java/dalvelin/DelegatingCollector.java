/*
 * Collector that sends each emitted value into a channel sink. A suspension marker passes through,
 * and any other result becomes Unit. ChannelFlowTransform.collect never wraps it in a
 * ContextCollector.
 */
package dalvelin;

import channels.ChannelSink;
import channels.ChannelSinkImpl;
import kotlin.Unit;
import coroutine.context.Continuation;
import flow.internal.FlowEmitter;
import util.coroutines.CoroutineState;

public final class DelegatingCollector implements FlowEmitter {
    public final ChannelSink delegate;

    public DelegatingCollector(ChannelSinkImpl delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        Object send = this.delegate.send(value, continuation);
        return send == CoroutineState.COROUTINE_SUSPENDED ? send : Unit.INSTANCE;
    }
}
