package microsoft.aspnet.signalr.client;

/**
 * Stand-in for the ASP.NET SignalR Java client (not served by a package registry): told each time
 * a connection moves from one state to another.
 */
public interface StateChangedCallback {
    void stateChanged(ConnectionState oldState, ConnectionState newState);
}
