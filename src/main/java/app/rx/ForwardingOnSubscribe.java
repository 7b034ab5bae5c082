package app.rx;

import rx.Observable;
import rx.Subscriber;

/**
 * Subscribes each subscriber straight to the wrapped observable, so a wrapper observable emits
 * exactly what the wrapped one emits. kind tells which wrapper made it (2: KeyedObservable.from).
 */
public final class ForwardingOnSubscribe implements Observable.OnSubscribe {
    public final int kind;
    public final Observable source;

    public ForwardingOnSubscribe(int kind, Observable source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public void call(Object subscriber) {
        source.unsafeSubscribe((Subscriber) subscriber);
    }
}
