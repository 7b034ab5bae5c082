package app.signalr2;

/**
 * Five connection states with no data attached; UNKNOWN is declared first.
 */
public enum SignalRConnectionState {
	UNKNOWN,
	CONNECTING,
	CONNECTED,
	DISCONNECTED,
	RECONNECTING
}
