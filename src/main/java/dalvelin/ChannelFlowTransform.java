/*
 * Base for flow stages that read from an upstream flow and emit through a transform that
 * subclasses define. collect chooses how to run transform from this stage's capacity and from how
 * its context compares with the collector's. toString puts the upstream's description in front.
 */
package dalvelin;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlin.Unit;
import coroutine.context.Continuation;
import coroutine.context.CoroutineContext;
import dial.PermissionUtils;
import dispatch.ContextRunner;
import flow.internal.FlowCollector;
import flow.internal.FlowEmitter;
import app.flow.ContextFolder;
import app.geo.GeoUtils;
import util.coroutines.CoroutineState;
import app.lyric.LyricHelper;
import app.util.fan.CommonUtils;
import support.Preconditions;

public abstract class ChannelFlowTransform extends ChannelFlow {
    public final FlowCollector upstream;

    public abstract Object transform(FlowEmitter flowEmitter, Continuation continuation);

    public ChannelFlowTransform(FlowCollector upstream, CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        super(context, capacity, onBufferOverflow);
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowEmitter collector, Continuation continuation) {
        // Only a capacity of -3 allows the shortcuts below; any other capacity goes straight to
        // the TransformContinuation at the end.
        if (this.capacity == -3) {
            CoroutineContext collectContext = continuation.getContext();
            // If folding this context with ContextFolder.CHECK_ELEMENTS returns true, the contexts
            // are merged through CommonUtils.mergeContexts; otherwise this stage's context is
            // added to the collector's.
            CoroutineContext newContext = (Boolean) this.context.fold(Boolean.FALSE, ContextFolder.CHECK_ELEMENTS) ? CommonUtils.mergeContexts(collectContext, this.context, false) : collectContext.plus(this.context);
            // When the result equals the caller's context, transform runs inline with no context
            // switch.
            if (Preconditions.areEqual(newContext, collectContext)) {
                Object result = transform(collector, continuation);
                return result == CoroutineState.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            } else if (Preconditions.areEqual(newContext.get(LyricHelper.INSTANCE), collectContext.get(LyricHelper.INSTANCE))) {
                CoroutineContext collectContext2 = continuation.getContext();
                FlowEmitter wrappedCollector = ((collector instanceof DelegatingCollector) || (collector instanceof NoOpCollector)) ? collector : new ContextCollector(collector, collectContext2);
                Object $result = ContextRunner.withContext(newContext, wrappedCollector, GeoUtils.getResultOrSuspend(newContext), new DiySocketDeviceConfigurationMessageParser(this, null), continuation);
                if ($result == CoroutineState.COROUTINE_SUSPENDED) {
                    return $result;
                }
                return Unit.INSTANCE;
            }
        }
        Object collectWithContext = PermissionUtils.runSuspend(new TransformContinuation(null, collector, this), continuation);
        return collectWithContext == CoroutineState.COROUTINE_SUSPENDED ? collectWithContext : Unit.INSTANCE;
    }

    @Override
    public final String toString() {
        return this.upstream + " -> " + super.toString();
    }
}
