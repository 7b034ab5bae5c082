package app.reactive;

import app.velnonex.Disposable;

/**
 * Receives a single item through {@link #onNext} or an error through
 * {@link #onError(Throwable)}.
 */
public interface SingleObserver {
    /**
     * Provides the Observer with the emitted item.
     *
     * @param item
     * the emitted item
     */
    void onNext(Object item);

    /**
     * Provides the Observer with the means of cancelling (disposing) the connection.
     *
     * @param subscription
     * the Disposable instance whose {@link Disposable#dispose()} can
     * be called to cancel the connection
     */
    void onSubscribe(Disposable subscription);

    /**
     * Notifies the Observer of an error condition.
     *
     * @param throwable
     * the exception encountered
     */
    void onError(Throwable throwable);
}
