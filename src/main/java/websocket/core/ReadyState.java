/*
 * WebSocket connection lifecycle states, from not yet connected through closed.
 */
package websocket.core;

public enum ReadyState {
    NOT_YET_CONNECTED,
    CONNECTING,
    OPEN,
    CLOSING,
    CLOSED;
}
