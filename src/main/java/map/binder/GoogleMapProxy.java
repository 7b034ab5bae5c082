/*
 * Wraps a binder as a client proxy for the maps Google Map delegate interface.
 */
package map.binder;

import android.os.IBinder;

import common.BinderProxy;

public final class GoogleMapProxy extends BinderProxy {
    public GoogleMapProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IGoogleMapDelegate", 3);
    }
}
