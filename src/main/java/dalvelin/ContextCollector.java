/*
 * Collector that forwards each value to a downstream collector, running every emit inside a fixed
 * context through ContextRunner.withContext.
 */
package dalvelin;

import kotlin.Unit;
import coroutine.context.Continuation;
import coroutine.context.CoroutineContext;
import dispatch.ContextRunner;
import flow.internal.FlowEmitter;
import app.geo.GeoUtils;
import util.coroutines.CoroutineState;

public final class ContextCollector implements FlowEmitter {
    public final ContextEmitContinuation collectBlock;
    public final Object contextCount;
    public final CoroutineContext context;

    public ContextCollector(FlowEmitter collector, CoroutineContext context) {
        this.context = context;
        // Computed once from the context and reused for every emit, rather than recomputed for
        // each value.
        this.contextCount = GeoUtils.getResultOrSuspend(this.context);
        this.collectBlock = new ContextEmitContinuation(collector, null);
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        Object result = ContextRunner.withContext(this.context, value, this.contextCount, this.collectBlock, continuation);
        // A COROUTINE_SUSPENDED marker goes back unchanged; any other outcome becomes Unit.
        return result == CoroutineState.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
