package app.dynamic;

import com.google.android.gms.common.api.internal.ListenerHolder;

import app.delegate.CallbackPoster;

/**
 * Queued on a location transport's listener holder when the service reports that the transport's
 * request is done (kind 4: CallbackPoster, the LocationCallback transport; kind 5 is the
 * LocationListener transport EventForwarder, kept out of the build). It runs on the listener's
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
        ((CallbackPoster) this.transport).owner.release();
    }

    @Override
    public final void onNotifyListenerFailed() {
        // The holder was already cleared: the registration is gone, nothing left to release.
    }
}
