/*
 * Wraps a binder as a client proxy for the maps projection delegate interface.
 */
package map.binder;

import android.os.IBinder;

import common.BinderProxy;

public final class ProjectionProxy extends BinderProxy {
    public ProjectionProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IProjectionDelegate", 3);
    }
}
