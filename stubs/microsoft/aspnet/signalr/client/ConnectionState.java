package microsoft.aspnet.signalr.client;

/**
 * Stand-in for the ASP.NET SignalR Java client (not served by a package registry): the states of
 * a connection to the SignalR hub, in the order a connection passes through them.
 */
public enum ConnectionState {
    Connecting,
    Connected,
    Reconnecting,
    Disconnected
}
