package app.queue;

import app.velnonex.Disposable;

/**
 * A disposable queue that supports fusion.
 *
 * @param <T> the value type
 */
public interface FusionQueue<T> extends Disposable, ObjectQueue<T> {
    /**
     * Requests the specified fusion mode.
     * @param requestedMode the requested fusion mode
     * @return the resulting fusion mode
     */
    int requestFusion(int requestedMode);
}
