package registry;

/**
 * Per-screen holder that the Wi-Fi connect fragment creates with each instance. The fragment
 * reads nothing from it, so it carries no state.
 */
public final class SocketListenerRegistry {
}
