/*
 * Chains a Single into a completable source. On success it maps the value to a source and
 * subscribes itself to it, then forwards that source's completion or error to the downstream
 * observer. The AtomicReference it extends holds the current upstream disposable, so dispose
 * cancels whichever stage is running.
 */
package app.rx.operators;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import app.reactive.CompletableObserver;
import app.reactive.Observable;
import app.reactive.SingleObserver;

import app.velnonex.Disposable;
import app.rxinternal.DisposableHelper;

import functional.Function;

import support.Preconditions;

public final class SingleFlatMapCompletableObserver extends AtomicReference implements SingleObserver, CompletableObserver, Disposable {
    public final CompletableObserver completableObserver;
    public final Function mapper;

    public SingleFlatMapCompletableObserver(CompletableObserver completableObserver, Function function) {
        this.completableObserver = completableObserver;
        this.mapper = function;
    }

    /**
     * A mapper that throws or returns null sends an error downstream instead of subscribing. If
     * the chain was disposed during mapping, the mapped source is never subscribed.
     */
    @Override
    public final void onSuccess(Object obj) {
        Observable observable;
        try {
            Object source = mapper.apply(obj);
            Objects.requireNonNull(source, "The mapper returned a null CompletableSource");
            observable = (Observable) source;
        } catch (Throwable th) {
            Preconditions.throwIfFatal(th);
            onError(th);
            return;
        }
        if (!DisposableHelper.isDisposed((Disposable) get())) {
            observable.subscribe(this);
        }
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        // Swaps in the newest disposable, so after the mapped source subscribes, dispose targets
        // that source rather than the finished Single.
        DisposableHelper.replace(this, disposable);
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public final void onComplete() {
        completableObserver.onComplete();
    }

    @Override
    public final void onError(Throwable th) {
        completableObserver.onError(th);
    }
}
