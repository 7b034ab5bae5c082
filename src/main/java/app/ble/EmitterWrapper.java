/*
 * Adapts an rx Observer onto an Emitter and ties an extra DismissListener to the end of the
 * stream.
 */
package app.ble;

import java.util.concurrent.atomic.AtomicBoolean;

import renmevex.DismissListener;
import rx.functions.Cancellable;

import rx.Emitter;
import rx.Observer;

/**
 * Forwards events to an Emitter and dismisses the DismissListener before any terminal event.
 */
public final class EmitterWrapper implements Observer, Cancellable {
    public final AtomicBoolean cancelled;
    public final Emitter emitter;
    public final DismissListener disposable;

    public EmitterWrapper(Emitter emitter, final DismissListener disposable) {
        this.cancelled = new AtomicBoolean(false);
        this.emitter = emitter;
        this.disposable = disposable;
        // Registering itself as the emitter's cancellation makes unsubscription call cancel(),
        // which only sets the cancelled flag and does not dismiss the listener.
        this.emitter.setCancellation(this);
    }

    public synchronized void cancel() {
        this.cancelled.set(true);
    }

    public void onCompleted() {
        this.disposable.dismiss();
        this.emitter.onCompleted();
    }

    public void onError(Throwable error) {
        this.disposable.dismiss();
        this.emitter.onError(error);
    }

    public void onNext(Object value) {
        // Values pass straight through without touching the dismiss listener.
        this.emitter.onNext(value);
    }
}
