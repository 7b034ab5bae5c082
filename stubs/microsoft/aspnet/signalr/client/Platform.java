package microsoft.aspnet.signalr.client;

import microsoft.aspnet.signalr.client.http.HttpConnection;

/**
 * Stand-in for the ASP.NET SignalR Java client (not served by a package registry): holds the
 * platform component that the app loads, and makes the default HTTP connection.
 */
public final class Platform {
    public static PlatformComponent platformComponent;

    private Platform() {
    }

    public static void loadPlatformComponent(PlatformComponent component) {
        platformComponent = component;
    }

    public static HttpConnection createDefaultHttpConnection(Logger logger) {
        return new HttpConnection(logger);
    }
}
