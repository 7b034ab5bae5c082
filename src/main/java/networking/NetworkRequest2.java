package networking;

import java.util.Map;

import app.network2.ResponseParser;
import http.HttpMethod;

/**
 * One request for the network layer: where it goes, its headers and body, who gets the outcome,
 * and how the response body is turned into a model (responseClass with Gson, or parsingRequest).
 */
public final class NetworkRequest2 {
    public final String url;
    public final Map<String, String> headers;
    public final Object body;
    public final HttpMethod type;
    public final ApiCallback callback;
    /** Time for one attempt, in milliseconds, and how many times it is retried. */
    public final int timeoutMs;
    public final int retries;
    public final Class responseClass;
    public final ResponseParser parsingRequest;
    /** Whether the response body is written to the log. */
    public boolean logResponse;

    public NetworkRequest2(String url, Map<String, String> headers, Object body, HttpMethod type, ApiCallback callback) {
        this(url, headers, body, type, callback, 60000, 0, null, null);
    }

    public NetworkRequest2(String url, Map<String, String> headers, Object body, HttpMethod type, ApiCallback callback,
                           int timeoutMs, int retries, Class responseClass, ResponseParser parsingRequest) {
        this.url = url;
        this.headers = headers;
        this.body = body;
        this.type = type;
        this.callback = callback;
        this.timeoutMs = timeoutMs;
        this.retries = retries;
        this.responseClass = responseClass;
        this.parsingRequest = parsingRequest;
    }
}
