// Stand-in for datatransport's SQLite event-store function type (package-private in the served transport-runtime),
// written from app/location2/MultiCallbackHandler, whose handleResult maps a cursor, a database or a timeout cause.
package transport;

/** Maps one value (a cursor, a database, a cause) to a result. */
public interface ValueCallback {
    Object handleResult(Object input);
}
