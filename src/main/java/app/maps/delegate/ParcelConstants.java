package app.maps.delegate;

import android.os.Parcel;

import com.google.android.gms.maps.model.LatLng;

/**
 * Parcel settings and writers shared by the map binder stubs and proxies.
 */
public final class ParcelConstants {
    /** The flags a parcelable is written with (none). */
    public static final int parcelFlags = 0;

    private ParcelConstants() {
    }

    /** Writes latLng as a present parcelable: the marker 1, then its fields. */
    public static void writeLatLng(Parcel parcel, LatLng latLng) {
        parcel.writeInt(1);
        latLng.writeToParcel(parcel, parcelFlags);
    }
}
