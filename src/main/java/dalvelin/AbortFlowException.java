/*
 * Cancellation thrown to stop a flow early, carrying the emitter that needs no more elements.
 */
package dalvelin;

import flow.internal.FlowEmitter;
import java.util.concurrent.CancellationException;

public final class AbortFlowException extends CancellationException {
    public final transient FlowEmitter consumer;

    public AbortFlowException(FlowEmitter consumer) {
        super("Flow was aborted, no more elements needed");
        this.consumer = consumer;
    }

    /**
     * Skips stack capture and leaves an empty trace, so creating and throwing it stays cheap.
     */
    @Override
    public final Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
