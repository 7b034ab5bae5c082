// Stand-in for the OkHttp-based HTTP client of the project's SignalR client (its Java client's internals as the project
// holds them, not served by any registry), written from app/geo/ComponentHost, which opens its web socket with the
// OkHttpClient held here.
package app.geo;

import okhttp3.OkHttpClient;

/**
 * Holds the OkHttpClient that requests and web sockets go through.
 */
public final class DefaultHttpClient extends HttpClient {
    public final OkHttpClient client;

    public DefaultHttpClient(OkHttpClient client) {
        this.client = client;
    }
}
