/*
 * Sits between an upstream Single and a downstream observer in one of two modes set by the
 * constructor. Mode 0, built by SingleSourceWrapper, passes each success value to the Consumer
 * held in that wrapper's value, then forwards the original value. Mode 1 maps the value with a
 * Function and forwards the result. Subscribe and error signals pass through unchanged in both
 * modes.
 */
package app.rx.operators;

import java.util.Objects;

import app.reactive.SingleObserver;
import app.velnonex.Disposable;

import functional.Consumer;
import functional.Function;

import support.Preconditions;

public final class SingleObserverWrapper implements SingleObserver {
    public final int kind;
    public final SingleObserver singleObserver;
    public final Object value;

    /**
     * The wrapper's value field must hold a Consumer, because onSuccess casts it to one.
     */
    public SingleObserverWrapper(SingleSourceWrapper singleSourceWrapper, SingleObserver singleObserver) {
        this.kind = 0;
        this.value = singleSourceWrapper;
        this.singleObserver = singleObserver;
    }

    public SingleObserverWrapper(SingleObserver singleObserver, Function function) {
        this.kind = 1;
        this.singleObserver = singleObserver;
        this.value = function;
    }

    @Override
    public final void onSuccess(Object obj) {
        int i = this.kind;
        Object obj2 = this.value;
        SingleObserver singleObserver = this.singleObserver;
        switch (i) {
            case 0:
                // If the consumer throws, the downstream observer gets onError instead of
                // onSuccess. Otherwise the value passes on unchanged.
                try {
                    ((Consumer) ((SingleSourceWrapper) obj2).value).accept(obj);
                } catch (Throwable th) {
                    Preconditions.throwIfFatal(th);
                    singleObserver.onError(th);
                    return;
                }
                singleObserver.onSuccess(obj);
                return;
            default: {
                Object apply;
                // A null result becomes a NullPointerException and is reported through onError.
                // For example, a mapper that returns null for 5 sends an error downstream, never a
                // success.
                try {
                    apply = ((Function) obj2).apply(obj);
                    Objects.requireNonNull(apply, "The mapper function returned a null value.");
                } catch (Throwable th) {
                    Preconditions.throwIfFatal(th);
                    onError(th);
                    return;
                }
                singleObserver.onSuccess(apply);
                return;
            }
        }
    }

    /**
     * Both branches do the same thing.
     */
    @Override
    public final void onSubscribe(Disposable disposable) {
        int i = this.kind;
        SingleObserver singleObserver2 = this.singleObserver;
        switch (i) {
            case 0:
                singleObserver2.onSubscribe(disposable);
                return;
            default:
                singleObserver2.onSubscribe(disposable);
                return;
        }
    }

    @Override
    public final void onError(Throwable th) {
        int i = this.kind;
        SingleObserver singleObserver2 = this.singleObserver;
        switch (i) {
            case 0:
                singleObserver2.onError(th);
                return;
            default:
                singleObserver2.onError(th);
                return;
        }
    }
}
