package app.signalr;

/**
 * What listens to the live-feed hub connection (SignalRLogic): LiveFeedFactory.subscribe keeps it,
 * and ConnectionStateListener hands it each change of the connection's state.
 */
public interface SignalRListener {
}
