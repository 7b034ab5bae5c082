// Stand-in for the concatenation of two Completables in the Rx copy that the project's SignalR client uses (RxJava's
// internals as the project holds them in its own packages, not served in that form by any registry), written from
// app/reactive/Observable.concatWith.
package operators;

import java.util.concurrent.atomic.AtomicReference;

import app.reactive.CompletableObserver;
import app.reactive.Observable;
import app.velnonex.Disposable;

/**
 * Subscribes to the second source once the first has completed (kind 0, the only one): completes when both have,
 * fails with the first error. Disposing cancels whichever source is running.
 */
public final class ResultMapper extends Observable {
    private final Observable first;
    private final int kind;
    private final Observable second;

    public ResultMapper(Observable first, int kind, Observable second) {
        this.first = first;
        this.kind = kind;
        this.second = second;
    }

    @Override
    public void subscribeActual(final CompletableObserver observer) {
        final AtomicReference<Disposable> current = new AtomicReference<>();
        observer.onSubscribe(() -> {
            Disposable d = current.get();
            if (d != null) {
                d.dispose();
            }
        });
        first.subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                current.set(d);
            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
            }

            @Override
            public void onComplete() {
                second.subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        current.set(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        observer.onComplete();
                    }
                });
            }
        });
    }
}
