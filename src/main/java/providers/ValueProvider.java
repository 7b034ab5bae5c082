package providers;

/**
 * Hands out a value on request (a fresh one or a shared one, as the provider decides).
 */
public interface ValueProvider {
    Object get();
}
