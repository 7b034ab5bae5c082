package microsoft.aspnet.signalr.client.hubs;

import java.util.HashMap;
import java.util.Map;

import microsoft.aspnet.signalr.client.Connection;
import microsoft.aspnet.signalr.client.Logger;

/**
 * Stand-in for the ASP.NET SignalR Java client (not served by a package registry): a connection
 * that serves hubs; each hub name gets one proxy.
 */
public class HubConnection extends Connection {
    private final Map<String, HubProxy> proxies = new HashMap<>();

    public HubConnection(String url, String queryString, boolean useDefaultUrl, Logger logger) {
        super(url, logger);
    }

    public HubProxy createHubProxy(String hubName) {
        HubProxy proxy = proxies.get(hubName.toLowerCase());
        if (proxy == null) {
            proxy = new HubProxy(hubName);
            proxies.put(hubName.toLowerCase(), proxy);
        }
        return proxy;
    }
}
