/*
 * Wraps a remote IBinder as the ILocationListener interface, using the same descriptor the
 * listener stub registers.
 */
package location2;

import android.os.IBinder;

import common.BinderProxy;

public final class LocationListenerProxy extends BinderProxy implements LocationListener {
    public LocationListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.location.ILocationListener", 2);
    }

    @Override
    public final void onFlush() {
        throw null;
    }
}
