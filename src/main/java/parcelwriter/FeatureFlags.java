package parcelwriter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes a safe-parcelable object: a header, then each field under its id (play-services
 * SafeParcelWriter), and reads one back field by field (SafeParcelReader).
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

    public static void writeString(Parcel dest, int id, String value) {
        SafeParcelWriter.writeString(dest, id, value, false);
    }

    /** Writes each element with Parcel.writeValue. */
    public static void writeList(Parcel dest, int id, List values) {
        SafeParcelWriter.writeList(dest, id, values, false);
    }

    public static <T extends Parcelable> void writeTypedArray(Parcel dest, int id, T[] values, int flags) {
        SafeParcelWriter.writeTypedArray(dest, id, values, flags, false);
    }

    /** beginObject under the name the status classes use. */
    public static int beginObjectHeader(Parcel dest, int header) {
        return beginObject(dest, header);
    }

    /** finishObject under the name the status classes use. */
    public static void finishObjectHeader(Parcel dest, int start) {
        finishObject(dest, start);
    }

    public static void writeParcelable(Parcel dest, int id, Parcelable value, int flags) {
        SafeParcelWriter.writeParcelable(dest, id, value, flags, false);
    }

    /** Checks the object header and returns the position where the object ends. */
    public static int readHeader(Parcel source) {
        return SafeParcelReader.validateObjectHeader(source);
    }

    public static int readInt(Parcel source, int fieldHeader) {
        return SafeParcelReader.readInt(source, fieldHeader);
    }

    public static long readLong(Parcel source, int fieldHeader) {
        return SafeParcelReader.readLong(source, fieldHeader);
    }

    public static String readString(Parcel source, int fieldHeader) {
        return SafeParcelReader.createString(source, fieldHeader);
    }

    public static <T extends Parcelable> T readParcelable(Parcel source, int fieldHeader, Parcelable.Creator<T> creator) {
        return SafeParcelReader.createParcelable(source, fieldHeader, creator);
    }

    public static <T> ArrayList<T> readTypedList(Parcel source, int fieldHeader, Parcelable.Creator<T> creator) {
        return SafeParcelReader.createTypedList(source, fieldHeader, creator);
    }

    public static void skipUnknownField(Parcel source, int fieldHeader) {
        SafeParcelReader.skipUnknownField(source, fieldHeader);
    }

    /** Checks that the whole object was read: the position must be at end. */
    public static void finishHeader(Parcel source, int end) {
        SafeParcelReader.ensureAtEnd(source, end);
    }
}
