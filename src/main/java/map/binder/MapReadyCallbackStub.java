/*
 * Receives the maps on-map-ready binder call and passes the map delegate, wrapped in a
 * CameraUpdateCallback, to the delegate held by the MapDelegateHolder subclass. Only transaction 1
 * is handled. It reads one strong binder, rejects any trailing parcel data, and writes an
 * exception-free reply.
 */
package map.binder;

import android.os.BadParcelableException;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.diy3.JsonUtils;
import app.maps.delegate.ParcelConstants;
import app.binder.BinderStub;
import maps.CameraUpdateCallback;
import maps.MapDelegateHolder;

public abstract class MapReadyCallbackStub extends BinderStub {
    public MapReadyCallbackStub() {
        super("com.google.android.gms.maps.internal.IOnMapReadyCallback", 3);
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        if (code == 1) {
            GoogleMapProxy googleMapProxy;
            IBinder iBinder = data.readStrongBinder();
            if (iBinder == null) {
                googleMapProxy = null;
            } else {
                IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
                // A local interface is reused when it is already a GoogleMapProxy, and otherwise a
                // new proxy wraps the remote binder; a null binder gives a null proxy to the
                // callback.
                googleMapProxy = queryLocalInterface instanceof GoogleMapProxy ? (GoogleMapProxy) queryLocalInterface : new GoogleMapProxy(iBinder);
            }
            int i = ParcelConstants.parcelFlags;
            int remaining = data.dataAvail();
            // Unread bytes after the binder mean the parcel holds more than expected, so the call
            // fails with BadParcelableException instead of going on.
            if (remaining > 0) {
                throw new BadParcelableException(JsonUtils.format("Parcel data not fully consumed, unread size: ", remaining));
            } else {
                MapDelegateHolder mapDelegateHolder = (MapDelegateHolder) this;
                CameraUpdateCallback cameraUpdateCallback = new CameraUpdateCallback(googleMapProxy);
                mapDelegateHolder.delegate.setCallback(cameraUpdateCallback);
                reply.writeNoException();
                return true;
            }
        }
        return false;
    }
}
