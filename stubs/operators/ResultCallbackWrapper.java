// Stand-in for two Completable sources of the Rx copy that the project's SignalR client uses (RxJava's internals as the
// project holds them in its own packages, not served in that form by any registry), written from app/reactive/
// Observable.error and app/geo/HandshakeTask, which chains the handshake stages with it.
package operators;

import java.util.concurrent.Callable;

import app.reactive.CompletableObserver;
import app.reactive.Observable;

/**
 * Kind 0 defers: each subscriber gets the Completable that the Callable returns when it subscribes
 * (a Callable that throws fails that subscriber). Kind 1 fails each subscriber with the exception given.
 */
public final class ResultCallbackWrapper extends Observable {
    private final int kind;
    private final Object value;

    public ResultCallbackWrapper(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        if (kind == 1) {
            observer.onSubscribe(() -> { });
            observer.onError((Throwable) value);
            return;
        }
        Observable next;
        try {
            next = (Observable) ((Callable) value).call();
        } catch (Exception e) {
            observer.onSubscribe(() -> { });
            observer.onError(e);
            return;
        }
        next.subscribe(observer);
    }
}
