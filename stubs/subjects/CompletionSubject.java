// Stand-in for a completable subject of the Rx copy that the project's SignalR client uses (RxJava's internals as the
// project holds them in its own packages, not served in that form by any registry), written from app/geo/ComponentHost,
// which waits on the web socket's start and stop through it.
package subjects;

import app.reactive.CompletableObserver;
import app.reactive.Observable;
import functional.Action;
import operators.ActionCompletable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Completes (or fails) once, when told to; subscribers before and after that get the same outcome.
 */
public final class CompletionSubject extends Observable {
    private final List<CompletableObserver> observers = new CopyOnWriteArrayList<>();
    private volatile boolean done;
    private volatile Throwable error;

    public void onComplete() {
        terminate(null);
    }

    public void onError(Throwable e) {
        terminate(e);
    }

    private synchronized void terminate(Throwable e) {
        if (done) {
            return;
        }
        error = e;
        done = true;
        for (CompletableObserver observer : observers) {
            deliver(observer);
        }
        observers.clear();
    }

    private void deliver(CompletableObserver observer) {
        if (error != null) {
            observer.onError(error);
        } else {
            observer.onComplete();
        }
    }

    /** Runs the action when this completes normally, then completes. */
    public Observable doOnComplete(Action action) {
        return new ActionCompletable(this, 0, action);
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        synchronized (this) {
            if (!done) {
                observers.add(observer);
                observer.onSubscribe(() -> observers.remove(observer));
                return;
            }
        }
        observer.onSubscribe(() -> { });
        deliver(observer);
    }
}
