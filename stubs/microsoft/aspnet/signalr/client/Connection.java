package microsoft.aspnet.signalr.client;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the ASP.NET SignalR Java client (not served by a package registry): a connection to
 * a SignalR server. It keeps its state, headers and id, and tells the state callback of every
 * change; no server is reached, so start() connects at once with a new id.
 */
public class Connection {
    public final String url;
    public final Logger logger;
    private final Map<String, String> headers = new HashMap<>();
    private ConnectionState state = ConnectionState.Disconnected;
    private StateChangedCallback stateChangedCallback;
    private String connectionId;

    public Connection(String url, Logger logger) {
        this.url = url;
        this.logger = logger;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void stateChanged(StateChangedCallback callback) {
        this.stateChangedCallback = callback;
    }

    public String getConnectionId() {
        return connectionId;
    }

    public SignalRFuture<Void> start() {
        SignalRFuture<Void> future = new SignalRFuture<>();
        if (state == ConnectionState.Disconnected) {
            setState(ConnectionState.Connecting);
            connectionId = UUID.randomUUID().toString();
            setState(ConnectionState.Connected);
        }
        future.complete(null);
        return future;
    }

    public void stop() {
        disconnect();
    }

    public void disconnect() {
        connectionId = null;
        setState(ConnectionState.Disconnected);
    }

    private void setState(ConnectionState newState) {
        ConnectionState oldState = state;
        state = newState;
        if (logger != null) {
            logger.log("State " + oldState + " -> " + newState, LogLevel.Verbose);
        }
        if (oldState != newState && stateChangedCallback != null) {
            stateChangedCallback.stateChanged(oldState, newState);
        }
    }
}
