package connection;

/** The state of a GATT connection as the connection callback reports it. */
public enum LinkState {
    CONNECTING,
    CONNECTED,
    DISCONNECTING,
    DISCONNECTED
}
