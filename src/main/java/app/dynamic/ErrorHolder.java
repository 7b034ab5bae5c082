package app.dynamic;

import com.google.android.gms.common.api.internal.ListenerHolder;

import app.delegate.CallbackPoster;
import app.delegate.EventForwarder;

/**
 * Queued on a location transport's listener holder when the service reports that the transport's
 * request is done (kind 4: CallbackPoster, kind 5: EventForwarder). It runs on the listener's
 * thread after the results already queued there, then releases the transport's registration
 * (ConnectionController.release), so no later result reaches the app's listener.
 */
public final class ErrorHolder implements ListenerHolder.Notifier {
    public final int kind;
    public final Object transport;

    public ErrorHolder(int kind, Object transport) {
        this.kind = kind;
        this.transport = transport;
    }

    @Override
    public final void notifyListener(Object listener) {
        switch (this.kind) {
            case 4:
                ((CallbackPoster) this.transport).owner.release();
                return;
            default:
                ((EventForwarder) this.transport).owner.release();
                return;
        }
    }

    @Override
    public final void onNotifyListenerFailed() {
        // The holder was already cleared: the registration is gone, nothing left to release.
    }
}
