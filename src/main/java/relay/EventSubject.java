package relay;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * A hot stream of values that a BLE session publishes: call hands a value to everyone observing
 * at that moment, and nothing is kept for later observers.
 */
public final class EventSubject<T> {

    private final PublishSubject<T> subject = PublishSubject.create();

    /** Publishes value to the current observers. */
    public void call(T value) {
        subject.onNext(value);
    }

    public boolean hasObservers() {
        return subject.hasObservers();
    }

    /** The values published from now on. */
    public Observable<T> asObservable() {
        return subject.asObservable();
    }
}
