package app.ble;

import java.util.concurrent.atomic.AtomicBoolean;

import renmevex.DismissListener;
import callback3.Cancellable;

import rx.o_2;
import rx.v_2;

/**
 * Forwards events to an o_2 and dismisses the DismissListener before any terminal event.
 */
public final class EmitterWrapper implements v_2, Cancellable {
    public final AtomicBoolean cancelled;
    public final o_2 emitter;
    public final DismissListener disposable;

    public EmitterWrapper(o_2 emitter, final DismissListener disposable) {
        this.cancelled = new AtomicBoolean(false);
        this.emitter = emitter;
        this.disposable = disposable;
        // Registering as the cancellation makes cancel() reach this object, which only sets the
        // flag.
        this.emitter.setCancellation(this);
    }

    public synchronized void cancel() {
        this.cancelled.set(true);
    }

    public void onCompleted() {
        // Dismiss runs first, so it happens even if forwarding the terminal event throws.
        this.disposable.dismiss();
        this.emitter.onCompleted();
    }

    public void onError(Throwable error) {
        this.disposable.dismiss();
        this.emitter.onError(error);
    }

    public void onNext(Object value) {
        this.emitter.onNext(value);
    }
}
