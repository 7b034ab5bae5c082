/*
 * Base type for sources that deliver one value or an error to a SingleObserver. Subclasses
 * implement subscribeActual. just wraps a fixed non-null value, and subscribeWithCallbacks adapts
 * two Consumers into a ConsumerObserver before subscribing.
 */
package app.reactive;

import operators.ConsumerObserver;
import app.rx.operators.SingleDeferOrJust;
import functional.Consumer;
import support.Preconditions;

import java.util.Objects;

// Single NEVER emits onComplete()!
// no map() filter() switchMap() concatWith()

public abstract class Single {

    public static SingleDeferOrJust just(Object value) {
        Objects.requireNonNull(value, "item is null");

        return new SingleDeferOrJust(1, value);
    }

    /**
     * Unlike Observable.subscribe, the observer is not null-checked and failures are not logged. A
     * non-NullPointerException failure is rethrown as the cause of a NullPointerException once
     * checkFatal returns.
     */
    public final void subscribe(SingleObserver observer) {

        try {
            subscribeActual(observer);
        }
        catch (NullPointerException ex) {
            throw ex;
        }
        catch (Throwable ex) {
            Preconditions.checkFatal(ex);
            NullPointerException npe = new NullPointerException("subscribeActual failed");
            npe.initCause(ex);
            throw npe;
        }
    }

    public abstract void subscribeActual(SingleObserver observer);

    public final void subscribeWithCallbacks(Consumer onSuccess, Consumer onError) {
        subscribe(new ConsumerObserver(onSuccess, 0, onError));
    }

}
