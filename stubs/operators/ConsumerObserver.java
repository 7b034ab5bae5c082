// Stand-in for the callback observer of the Rx copy that the project's SignalR client uses (RxJava's internals as the
// project holds them in its own packages, not served in that form by any registry), written from
// app/reactive/Single.subscribeWithCallbacks.
package operators;

import app.reactive.SingleObserver;
import app.velnonex.Disposable;
import functional.Consumer;

/**
 * Hands a Single's value to onSuccess and its failure to onError (kind 0, the only one); the
 * subscription is kept so that the observer can be disposed.
 */
public final class ConsumerObserver implements SingleObserver, Disposable {
    private final Consumer onSuccess;
    private final int kind;
    private final Consumer onError;
    private volatile Disposable subscription;

    public ConsumerObserver(Consumer onSuccess, int kind, Consumer onError) {
        this.onSuccess = onSuccess;
        this.kind = kind;
        this.onError = onError;
    }

    @Override
    public void onSubscribe(Disposable subscription) {
        this.subscription = subscription;
    }

    @Override
    public void onNext(Object item) {
        onSuccess.accept(item);
    }

    @Override
    public void onError(Throwable throwable) {
        onError.accept(throwable);
    }

    @Override
    public void dispose() {
        Disposable current = subscription;
        if (current != null) {
            current.dispose();
        }
    }
}
