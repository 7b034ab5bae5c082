package security;

import app.geo.k0_2;
import app.geo.t;
import app.geo.u_2;

import java.util.ArrayList;
import java.util.TimerTask;

/**
 * Timer task that either arms the 24 hour security timer or checks the connection ping deadlines.
 */
public final class SecurityTimerTask extends TimerTask {
    /**
     * Type 0 expects a SecurityTimer in data, and any other type expects a t. A wrong type throws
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
                    final t state = (t) data;
                    // Deadline c is checked before d, so a timeout takes precedence over the d
                    // branch.
                    if (System.currentTimeMillis() > state.c.get()) {
                        u_2 connection = state.p;
                        ArrayList list = u_2.G;
                        connection.e("Server timeout elapsed without receiving a message from the server.");
                    } else if (System.currentTimeMillis() > state.d.get()) {
                        u_2.a(state.p, k0_2.a);
                    }
                } catch (final Exception e) {
                    final t state = (t) data;
                    state.p.s.warn("Error sending ping: {}.", e.getMessage());
                    // Any failure cancels state.e, so checks stop after the first error.
                    state.e.cancel();
                }
        }
    }
}
