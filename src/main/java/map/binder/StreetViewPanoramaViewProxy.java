/*
 * Wraps a binder as a client proxy for the maps street view panorama view delegate interface.
 */
package map.binder;

import android.os.IBinder;

import common.BinderProxy;

public final class StreetViewPanoramaViewProxy extends BinderProxy {
    public StreetViewPanoramaViewProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IStreetViewPanoramaViewDelegate", 3);
    }
}
