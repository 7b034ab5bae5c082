package app.rxinternal;

import app.reactive.SingleObserver;
import app.velnonex.Disposable;

/**
 * The disposable handed to an observer when there is nothing to cancel: the value or error is
 * delivered at once, so dispose has no work to do.
 */
public enum EmptyDisposable implements Disposable {
    INSTANCE;

    @Override
    public void dispose() {
        // Nothing runs after delivery, so there is nothing to cancel.
    }

    /** Subscribes the observer with this empty disposable, then hands it the error. */
    public static void error(Throwable error, SingleObserver observer) {
        observer.onSubscribe(INSTANCE);
        observer.onError(error);
    }
}
