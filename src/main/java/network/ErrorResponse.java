package network;

/**
 * A failed request as the network layer hands it to a callback: the HTTP status code (or one of the
 * client's own codes, such as a timeout or no network) and the response body or error text.
 */
public class ErrorResponse {

    public int code;
    public String message;

    public ErrorResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "ErrorResponse{code=" + code + ", message=" + message + "}";
    }
}
