// Stand-in for the HTTP client type of the project's SignalR client (its Java client's internals as the project holds
// them, not served by any registry), written from app/geo/ComponentHost, which takes one for its web socket.
package app.geo;

/**
 * The client that a hub connection sends its requests with; DefaultHttpClient is the OkHttp one.
 */
public abstract class HttpClient {
}
