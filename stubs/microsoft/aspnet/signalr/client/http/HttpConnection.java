package microsoft.aspnet.signalr.client.http;

import microsoft.aspnet.signalr.client.Logger;

/**
 * Stand-in for the ASP.NET SignalR Java client (not served by a package registry): the HTTP
 * connection a client sends its requests through, logging to the client's logger.
 */
public class HttpConnection {
    public final Logger logger;

    public HttpConnection(Logger logger) {
        this.logger = logger;
    }
}
