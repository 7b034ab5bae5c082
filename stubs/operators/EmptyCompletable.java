// Stand-in for the already-completed Completable of the Rx copy that the project's SignalR client uses (RxJava's
// internals as the project holds them in its own packages, not served in that form by any registry), written from
// app/geo/HandshakeTask and app/geo/ComponentHost, which return it when there is nothing left to wait for.
package operators;

import app.reactive.CompletableObserver;
import app.reactive.Observable;

/**
 * Completes each subscriber at once.
 */
public final class EmptyCompletable extends Observable {
    public static final EmptyCompletable INSTANCE = new EmptyCompletable();

    @Override
    public void subscribeActual(CompletableObserver observer) {
        // Nothing to cancel: the source has completed already.
        observer.onSubscribe(() -> { });
        observer.onComplete();
    }
}
