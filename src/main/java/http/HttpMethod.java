package http;

/**
 * The HTTP method of a REST request; the network manager turns it into Volley's method code.
 */
public enum HttpMethod {
    GET,
    POST,
    PUT,
    DELETE
}
