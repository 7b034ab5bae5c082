// Stand-in for the hub connection of the project's SignalR client (its Java client's internals as the project holds
// them, not served by any registry), written from security/SecurityTimerTask and app/geo/HandshakeTask, which read its
// timeouts, send it pings and stop it when the server goes quiet.
package app.geo;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.slf4j.Logger;

import com.google.gson.Gson;

/**
 * A hub connection over its current connection state: serverTimeout and pingInterval are in
 * milliseconds; a sends one hub message (JSON, ended by the 0x1E record separator); e stops the
 * connection with an error.
 */
public final class u_2 {
    private static final Gson GSON = new Gson();
    /** Messages sent while no connection state was set, oldest first; they wait there. */
    public static final ArrayList G = new ArrayList();

    public final Logger s;
    public final long serverTimeout;
    public final long pingInterval;
    public volatile AnalyticsHolder state;

    public u_2(Logger logger, long serverTimeout, long pingInterval) {
        this.s = logger;
        this.serverTimeout = serverTimeout;
        this.pingInterval = pingInterval;
    }

    /** Sends the message over the state's transport and moves the next ping on by pingInterval. */
    public static void a(u_2 hub, k0_2 message) {
        AnalyticsHolder current = hub.state;
        if (current == null) {
            synchronized (G) {
                G.add(message);
            }
            return;
        }
        ByteBuffer buffer = ByteBuffer.wrap((GSON.toJson(message) + "\u001e").getBytes(StandardCharsets.UTF_8));
        current.transport.send(buffer);
        current.nextPing.set(System.currentTimeMillis() + hub.pingInterval);
    }

    /** Stops the connection: the ping timer ends, a pending handshake fails and the transport closes. */
    public void e(String error) {
        s.error("HubConnection stopped: {}", error);
        AnalyticsHolder current = state;
        if (current == null) {
            return;
        }
        if (current.pingTimer != null) {
            current.pingTimer.cancel();
        }
        current.onError(new RuntimeException(error));
        current.transport.stop();
    }
}
