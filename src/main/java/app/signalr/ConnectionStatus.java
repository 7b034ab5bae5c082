/*
 * Connection states whose declaration order fixes the ordinals ConnectionStateListener switches
 * on.
 */
package app.signalr;

public enum ConnectionStatus {
    UNKNOWN,
    CONNECTING,
    CONNECTED,
    DISCONNECTED,
    RECONNECTING
}
