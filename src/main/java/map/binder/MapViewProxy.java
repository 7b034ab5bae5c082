/*
 * Wraps a binder as a client proxy for the maps map view delegate interface.
 */
package map.binder;

import android.os.IBinder;

import common.BinderProxy;

public final class MapViewProxy extends BinderProxy {
    public MapViewProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IMapViewDelegate", 3);
    }
}
