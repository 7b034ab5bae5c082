package app.serial;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Writes the fields of a safe-parcelable object (the play-services SafeParcelWriter layout): each
 * field goes under its id; an object, or a field of variable length, is a header whose length is
 * filled in when it is finished.
 */
public final class ParcelWriter {

    /** The header id of a whole object, as opposed to one of its fields. */
    private static final int OBJECT_HEADER = 20293;

    private ParcelWriter() {
    }

    /**
     * Starts the object (id 20293) or a variable-length field with the given id; returns the
     * position that finishObjectHeader needs.
     */
    public static int beginObjectHeader(Parcel parcel, int id) {
        if (id == OBJECT_HEADER) {
            return SafeParcelWriter.beginObjectHeader(parcel);
        }
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Fills in the length of what was written since beginObjectHeader. */
    public static void finishObjectHeader(Parcel parcel, int start) {
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    /** A null string is left out. */
    public static void writeStringField(Parcel parcel, int id, String value) {
        SafeParcelWriter.writeString(parcel, id, value, false);
    }

    public static void writeLongField(Parcel parcel, int id, long value) {
        SafeParcelWriter.writeLong(parcel, id, value);
    }

    public static void writeBooleanField(Parcel parcel, int id, boolean value) {
        SafeParcelWriter.writeBoolean(parcel, id, value);
    }

    public static void writeIntField(Parcel parcel, int id, int value) {
        SafeParcelWriter.writeInt(parcel, id, value);
    }
}
