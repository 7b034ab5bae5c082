/*
 * Receives the maps street view panorama ready binder call. Transaction 1 reads one strong binder
 * and wraps it in a StreetViewPanoramaProxy unless a matching local interface already exists. It
 * then checks that the parcel holds no unread data. Every other code returns false.
 */
package map.binder;

import android.os.BadParcelableException;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.diy3.JsonUtils;
import app.maps.delegate.ParcelConstants;
import panorama.ErrorHolder;
import app.binder.BinderStub;

public abstract class StreetViewReadyCallbackStub extends BinderStub {
    public StreetViewReadyCallbackStub() {
        super("com.google.android.gms.maps.internal.IOnStreetViewPanoramaReadyCallback", 3);
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        if (code == 1) {
            StreetViewPanoramaProxy streetViewPanoramaProxy;
            IBinder iBinder = data.readStrongBinder();
            if (iBinder == null) {
                streetViewPanoramaProxy = null;
            } else {
                IInterface iInterfaceQueryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
                // A null binder leaves the proxy null, and a local StreetViewPanoramaProxy is
                // reused instead of wrapping the binder again.
                streetViewPanoramaProxy = iInterfaceQueryLocalInterface instanceof StreetViewPanoramaProxy ? (StreetViewPanoramaProxy) iInterfaceQueryLocalInterface : new StreetViewPanoramaProxy(iBinder);
            }
            int i = ParcelConstants.parcelFlags;
            int iDataAvail = data.dataAvail();
            // Any positive remaining count, for example 4 unread bytes, raises
            // BadParcelableException with that size in its message.
            if (iDataAvail > 0) {
                throw new BadParcelableException(JsonUtils.format("Parcel data not fully consumed, unread size: ", iDataAvail));
            }
            new ErrorHolder(streetViewPanoramaProxy);
            throw null;
        }
        return false;
    }
}
