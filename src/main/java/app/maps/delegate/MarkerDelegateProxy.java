package app.maps.delegate;

import android.os.IBinder;

import app.maps.binder.BinderProxy;

public final class MarkerDelegateProxy extends BinderProxy implements MarkerDelegate {

    /**
     * Creates a new proxy for the specified remote object.
     *
     * @param remote The remote object.
     */
    public MarkerDelegateProxy(IBinder remote) {
        // Binder calls carry this descriptor, so it must match the remote interface name exactly.
        super(remote, "com.google.android.gms.maps.model.internal.IMarkerDelegate", 3);
    }
}
