// Stand-in for the connection state of the project's SignalR client (its Java client's internals as the project holds
// them, not served by any registry), written from app/geo/HandshakeTask, app/geo/TaskRunnable kind 0 and
// app/dispatch/DispatchTask kind 26.
package app.geo;

import java.util.Timer;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicLong;

import subjects.CompletionSubject;

/**
 * One started connection of a hub connection (owner): its transport, the handshake reply it waits for (failed by onError), the
 * handshake-timeout executor, the ping timer, the server-timeout and next-ping deadlines, and the auth session that
 * update hands it.
 */
public final class AnalyticsHolder {
    public final SessionApi transport;
    /** The hub connection this state belongs to. */
    public final u_2 owner;
    public final CompletionSubject handshakeReceived = new CompletionSubject();
    public final AtomicLong nextServerTimeout = new AtomicLong();
    /** When the next ping is due (ms since the epoch); sending any message moves it on. */
    public final AtomicLong nextPing = new AtomicLong();
    public ScheduledExecutorService timeoutExecutor;
    public Timer pingTimer;
    public AuthSession session;

    public AnalyticsHolder(SessionApi transport, u_2 owner) {
        this.transport = transport;
        this.owner = owner;
    }

    /** Fails the pending handshake with the given error. */
    public void onError(Throwable error) {
        handshakeReceived.onError(error);
    }

    public void update(AuthSession session) {
        this.session = session;
    }
}
