package app.reactive;

import app.velnonex.Disposable;

/**
 * Receives push-based notifications: items through {@link #onNext},
 * then a terminal {@link #onComplete} or {@link #onError(Throwable)}.
 */
public interface Observer {
    /**
     * Provides the Observer with a new item to observe.
     *
     * @param items
     * the emitted item
     */
    void onNext(Object items);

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

    /**
     * Notifies the Observer that no more items will be sent.
     */
    void onComplete();
}
