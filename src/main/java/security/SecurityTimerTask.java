package security;

import app.geo.k0_2;
import app.geo.AnalyticsHolder;
import app.geo.u_2;

import java.util.ArrayList;
import java.util.TimerTask;

/**
 * Timer task that either arms the 24 hour security timer or checks the connection ping deadlines.
 */
public final class SecurityTimerTask extends TimerTask {
    /**
     * Type 0 expects a SecurityTimer in data, and any other type expects an AnalyticsHolder. A wrong type throws
     * ClassCastException, which only the default branch catches.
     */
    public final int type;
    public final Object data;

    public SecurityTimerTask(final int type, final Object data) {
        super();
        this.type = type;
        this.data = data;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                final SecurityTimer self = (SecurityTimer) data;
                self.scheduled = true;
                // Posts stopRunnable 24 hours (86,400,000 ms) later on the main handler. Each
                // timer period posts it again.
                self.handler.postDelayed(self.stopRunnable, 24 * 60 * 60 * 1000);
                break;
            default:
                try {
                    final AnalyticsHolder state = (AnalyticsHolder) data;
                    // The server-timeout deadline is checked before the ping deadline, so a
                    // timeout takes precedence over the ping branch.
                    if (System.currentTimeMillis() > state.nextServerTimeout.get()) {
                        u_2 connection = state.owner;
                        ArrayList list = u_2.G;
                        connection.e("Server timeout elapsed without receiving a message from the server.");
                    } else if (System.currentTimeMillis() > state.nextPing.get()) {
                        u_2.a(state.owner, k0_2.a);
                    }
                } catch (final Exception e) {
                    final AnalyticsHolder state = (AnalyticsHolder) data;
                    state.owner.s.warn("Error sending ping: {}.", e.getMessage());
                    // Any failure cancels the ping timer, so checks stop after the first error.
                    state.pingTimer.cancel();
                }
        }
    }
}
