/*
 * Shared collector that discards each value and returns Unit at once without suspending.
 * ChannelFlowTransform leaves it unwrapped.
 */
package dalvelin;

import kotlin.Unit;
import coroutine.context.Continuation;
import flow.internal.FlowEmitter;

public final class NoOpCollector implements FlowEmitter {
    public static final NoOpCollector INSTANCE = new NoOpCollector();

    @Override
    public final Object emit(Object value, Continuation continuation) {
        return Unit.INSTANCE;
    }
}
