// Stand-in for the SignalR client's transport callback (its Java client's internals as the project holds them,
// not served by any registry), written from app/geo/ComponentHost, which keeps one for received messages
// and one for the close of the connection.
package app.geo;

/**
 * Called with what the transport got: a received message (a ByteBuffer) or the reason it closed
 * (an Exception, or null for a normal close).
 */
public interface BleMode {
    void invoke(Object value);
}
