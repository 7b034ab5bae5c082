package app.callbacks2;

/**
 * <p>
 * Represents a result callback listener.
 * </p>
 */
public interface ResultListener {

    /**
     * <p>
     * Called to notify the completion of a process.
     * </p>
     *
     * @param result the result of a process
     */
    void onResult(Object result);
}
