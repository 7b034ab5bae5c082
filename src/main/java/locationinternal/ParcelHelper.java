package locationinternal;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads and writes the values of the location service's binder calls. A parcelable travels as a
 * presence flag (1 or 0) followed by its own fields, and a call's parcel must be read to its end.
 */
public final class ParcelHelper {

    private ParcelHelper() {
    }

    /** Reads the presence flag, then the object through creator; null when the flag is 0. */
    public static Object readParcelable(Parcel parcel, Parcelable.Creator creator) {
        if (parcel.readInt() == 0) {
            return null;
        }
        return creator.createFromParcel(parcel);
    }

    /** The same read as readParcelable. */
    public static Object readTypedObject(Parcel parcel, Parcelable.Creator creator) {
        return readParcelable(parcel, creator);
    }

    /** Throws when bytes of the call are left unread. */
    public static void ensureFullyRead(Parcel parcel) {
        int unread = parcel.dataAvail();
        if (unread > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + unread);
        }
    }

    /** The same check as ensureFullyRead. */
    public static void finishRead(Parcel parcel) {
        ensureFullyRead(parcel);
    }

    /** Writes the presence flag, then the object's fields when it is not null. */
    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }
}
