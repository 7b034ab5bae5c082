package parcelwriter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Writes a safe-parcelable object: a header, then each field under its id
 * (play-services SafeParcelWriter).
 */
public final class FeatureFlags {

    private FeatureFlags() {
    }

    /**
     * Starts the object; header is the object header constant (20293). Returns the position that
     * finishObject needs.
     */
    public static int beginObject(Parcel dest, int header) {
        return SafeParcelWriter.beginObjectHeader(dest);
    }

    public static void finishObject(Parcel dest, int start) {
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    public static void writeInt(Parcel dest, int id, int value) {
        SafeParcelWriter.writeInt(dest, id, value);
    }

    public static void writeFloat(Parcel dest, int id, float value) {
        SafeParcelWriter.writeFloat(dest, id, value);
    }

    public static void writeBoolean(Parcel dest, int id, boolean value) {
        SafeParcelWriter.writeBoolean(dest, id, value);
    }

    public static <T extends Parcelable> void writeTypedArray(Parcel dest, int id, T[] values, int flags) {
        SafeParcelWriter.writeTypedArray(dest, id, values, flags, false);
    }
}
