package sharing;

/**
 * Told whether a request it started succeeded.
 */
public interface ResultHandler {
    void dispatchSuccess();

    void dispatchFailure();
}
