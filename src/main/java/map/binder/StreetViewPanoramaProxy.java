/*
 * Wraps a binder as a client proxy for the maps street view panorama delegate interface.
 */
package map.binder;

import android.os.IBinder;

import common.BinderProxy;

public final class StreetViewPanoramaProxy extends BinderProxy {
    public StreetViewPanoramaProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate", 3);
    }
}
