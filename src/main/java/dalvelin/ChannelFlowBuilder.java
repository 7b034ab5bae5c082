/*
 * Flow stage whose transform runs a stored three-argument block against a collector. It keeps its
 * upstream and block when its settings are copied.
 */
package dalvelin;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlin.Unit;
import coroutine.context.Continuation;
import coroutine.context.CoroutineContext;
import dial.PermissionUtils;
import flow.internal.FlowCollector;
import flow.internal.FlowEmitter;
import functions.TripleFunction;
import util.coroutines.CoroutineState;

public final class ChannelFlowBuilder extends ChannelFlowTransform {
    public final TripleFunction block;

    @Override
    public final ChannelFlow copyWith(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        // The copy keeps the same block and upstream; only context, capacity and overflow policy
        // change.
        return new ChannelFlowBuilder(this.block, this.upstream, context, capacity, onBufferOverflow);
    }

    @Override
    public final Object transform(FlowEmitter collector, Continuation continuation) {
        // Runs a ChannelFlowBuilderContinuation that holds this stage and the collector. A
        // COROUTINE_SUSPENDED marker goes back to the caller as is, and any other result becomes
        // Unit.
        Object $result = PermissionUtils.runSuspend(new ChannelFlowBuilderContinuation(this, collector, null), continuation);
        return $result == CoroutineState.COROUTINE_SUSPENDED ? $result : Unit.INSTANCE;
    }

    public ChannelFlowBuilder(TripleFunction block, FlowCollector upstream, CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        super(upstream, context, capacity, onBufferOverflow);
        this.block = block;
    }
}
