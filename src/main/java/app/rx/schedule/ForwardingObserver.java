/*
 * Adapts an Observer stream to a CompletableObserver: values from onNext are dropped, onError and
 * onComplete pass straight through, and the CompletableObserver receives this object as its
 * Disposable so disposing it reaches the upstream.
 */
package app.rx.schedule;

import app.reactive.CompletableObserver;
import app.reactive.Observer;
import app.velnonex.Disposable;

public final class ForwardingObserver implements Observer, Disposable {
    public final CompletableObserver completableObserver;
    /**
     * Set only in onSubscribe, so dispose must not run before the upstream has subscribed.
     */
    public Disposable disposable;

    public ForwardingObserver(CompletableObserver completableObserver) {
        this.completableObserver = completableObserver;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        this.disposable = disposable;
        completableObserver.onSubscribe(this);
    }

    @Override
    public void onNext(Object value) {
        // values are ignored, only terminal events are forwarded
    }

    @Override
    public void onError(Throwable e) {
        completableObserver.onError(e);
    }

    @Override
    public void dispose() {
        disposable.dispose();
    }

    @Override
    public void onComplete() {
        completableObserver.onComplete();
    }
}
