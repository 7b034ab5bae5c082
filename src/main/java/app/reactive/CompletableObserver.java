package app.reactive;

import app.velnonex.Disposable;

/**
 * Receives the connection's Disposable and a single callback
 * when the sequence terminates normally or with an error.
 */
public interface CompletableObserver {

    /**
     * Provides the Observer with the means of cancelling (disposing) the connection.
     *
     * @param d the Disposable instance whose {@link Disposable#dispose()} can
     *          be called to cancel the connection
     */
    void onSubscribe(Disposable d);

    /**
     * Called if the computation fails.
     *
     * @param e the exception
     */
    void onError(Throwable e);

    /**
     * Called once the computation completes normally.
     */
    void onComplete();
}
