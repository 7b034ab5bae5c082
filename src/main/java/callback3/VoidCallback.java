package callback3;

/**
 * Callback with no arguments and no result. NoOpCallback provides an empty implementation.
 */
public interface VoidCallback {

    /**
     * Method to pass as callback. Method accepts no arguments and returns no values.
     */
    void call();
}
