package networking;

import java.util.Map;

import network.ErrorResponse;

/**
 * Receives the outcome of one network request: the response headers, then the parsed body on
 * success, or the error.
 */
public abstract class ApiCallback {

    /** The headers of the last response, as the network layer handed them over. */
    public Map headers;

    public void setHeaders(Map headers) {
        this.headers = headers;
    }

    /** The request succeeded; response is its parsed body. */
    public abstract void onComplete(Object response);

    /** The request failed: no connection, a timeout or an error status. */
    public abstract void onError(ErrorResponse error);
}
