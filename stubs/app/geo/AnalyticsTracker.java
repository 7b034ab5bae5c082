// Stand-in for the receive-loop callbacks of the project's SignalR client long-polling transport (its Java client's
// internals as the project holds them, not served by any registry), written from app/dispatch/DispatchTask kind 28,
// which subscribes kinds 4 (next), 5 (error) and 6 (complete) to the transport's subject.
package app.geo;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import app.dispatch.DispatchTask;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Kind 4 hands each payload, as UTF-8 bytes, to the transport's receive step (DispatchTask kind 27)
 * on the transport's executor; kind 5 logs the error that ended the loop; kind 6 logs its end.
 */
public final class AnalyticsTracker implements Consumer<Object>, Action {
    private final MonitorType monitor;
    private final int kind;

    public AnalyticsTracker(MonitorType monitor, int kind) {
        this.monitor = monitor;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        if (kind == 5) {
            monitor.logger.error("Error in the receive loop.", (Throwable) value);
            return;
        }
        ByteBuffer buffer = ByteBuffer.wrap(((String) value).getBytes(StandardCharsets.UTF_8));
        monitor.executor.execute(new DispatchTask(monitor, 27, new ReceivedData(buffer)));
    }

    @Override
    public void run() {
        monitor.logger.debug("Receive loop completed.");
    }
}
