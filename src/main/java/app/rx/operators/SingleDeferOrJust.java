/*
 * A Single with two modes chosen by kind. Kind 0 defers: on each subscription it calls the stored
 * Supplier and subscribes the observer to the Single it returns. Any other kind hands the stored
 * object to the observer straight away.
 */
package app.rx.operators;

import java.util.Objects;

import app.reactive.Single;
import app.reactive.SingleObserver;
import app.rxinternal.EmptyDisposable;

import functional.Supplier;

import support.Preconditions;

public final class SingleDeferOrJust extends Single {
    public final int kind;
    public final Object source;

    public SingleDeferOrJust(int i, Object obj) {
        this.kind = i;
        this.source = obj;
    }

    @Override
    public final void subscribeActual(SingleObserver singleObserver) {
        int i = this.kind;
        Object obj = this.source;
        switch (i) {
            case 0: {
                Single single;
                try {
                    // If the supplier throws or returns null, the error goes to the observer
                    // through EmptyDisposable.error, after throwIfFatal rethrows fatal errors. A
                    // null result becomes a NullPointerException carrying the shown message.
                    Object obj2 = ((Supplier) obj).get();
                    Objects.requireNonNull(obj2, "The singleSupplier returned a null SingleSource");
                    single = (Single) obj2;
                } catch (Throwable th) {
                    Preconditions.throwIfFatal(th);
                    EmptyDisposable.error(th, singleObserver);
                    return;
                }
                single.subscribe(singleObserver);
                return;
            }
            default:
                // onSubscribe comes first with an already-empty disposable, then the stored value,
                // so there is nothing to cancel.
                singleObserver.onSubscribe(EmptyDisposable.INSTANCE);
                singleObserver.onNext(obj);
                return;
        }
    }
}
