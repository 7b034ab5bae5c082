/*
 * Wraps a binder as a client proxy for the maps camera update factory delegate interface.
 */
package map.binder;

import android.os.IBinder;

import common.BinderProxy;

public final class CameraUpdateFactoryProxy extends BinderProxy {
    public CameraUpdateFactoryProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate", 3);
    }
}
