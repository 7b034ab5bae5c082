package transport;

/**
 * Told of a failed step (app/location2/MultiCallbackHandler implements it).
 */
public interface SimpleCallback {
    void onFailure2(Exception exception);
}
