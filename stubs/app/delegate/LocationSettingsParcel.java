// Stand-in for Play services location's request wrapper parcel (a safe-parcelable internal, not served by any
// registry), written from its caller (app/core/MessengerIpcClient wraps the request it sends in it).
package app.delegate;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationRequest;

/**
 * The request settings sent with a location-update call.
 */
public final class LocationSettingsParcel implements Parcelable {
    public final LocationRequest request;

    public LocationSettingsParcel(LocationRequest request) {
        this.request = request;
    }

    public static LocationSettingsParcel wrap(LocationRequest request) {
        return new LocationSettingsParcel(request);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(request, flags);
    }
}
