package microsoft.aspnet.signalr.client;

import microsoft.aspnet.signalr.client.http.HttpConnection;

/**
 * Stand-in for the ASP.NET SignalR Java client (not served by a package registry): what the
 * platform (Android here) supplies to the client.
 */
public interface PlatformComponent {
    HttpConnection createHttpConnection(Logger logger);

    String getOSName();
}
