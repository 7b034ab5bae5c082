package app.callbacks2;

/**
 * <p>
 * Represents a progress callback listener.
 * </p>
 */
public interface ProgressListener {

    /**
     * <p>
     * Called to notify process progress.
     * </p>
     *
     * @param progress the progress
     */
    void onProgress(int progress);
}
