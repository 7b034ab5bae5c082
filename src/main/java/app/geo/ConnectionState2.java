package app.geo;

/**
 * The state of the hub connection to the live-update server: it goes from DISCONNECTED to
 * CONNECTING when a start is asked for, and to CONNECTED once the handshake is done.
 */
public enum ConnectionState2 {
    DISCONNECTED,
    CONNECTING,
    CONNECTED
}
