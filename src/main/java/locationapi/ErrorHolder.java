package locationapi;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

/**
 * Hands a LocationResult that reached the location callback transport (CallbackPoster) to the
 * app's LocationCallback, through the transport's listener holder, on the listener's looper.
 */
public final class ErrorHolder implements ListenerHolder.Notifier {
    public final LocationResult result;

    public ErrorHolder(LocationResult result) {
        this.result = result;
    }

    @Override
    public final void notifyListener(Object listener) {
        ((LocationCallback) listener).onLocationResult(result);
    }

    @Override
    public final void onNotifyListenerFailed() {
        // The holder's callback was cleared before delivery; the result is dropped.
    }
}
