/*
 * Rebuilds one AppMetadataParcel from a safe-parcel stream and makes typed arrays of it, refusing
 * every other kind. createFromParcel reads the object header to learn where the record ends. It
 * then walks the field headers up to that point, sends each field id to its local, and at the end
 * passes all the locals to the record's constructor in one call. The locals start as null, zero or
 * false, so a field the writer left out arrives as that default. Each instance holds only its
 * kind, and nothing is shared between calls.
 */
package location2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

import app.analytics3.AppMetadataParcel;

/**
 * Project class: the Parcelable creator of the safe-parcelable measurement records; its kind
 * picks the record. Kind 20 reads an AppMetadataParcel back field by field, under the ids its
 * writeToParcel writes them; a field that is absent keeps its default.
 */
@SuppressWarnings("rawtypes")
public final class ParcelCreator implements Parcelable.Creator {

    /**
     * Set once at construction; only 20 names a record this creator can build, and both methods
     * check it before doing anything else.
     */
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Checked before the parcel is touched, so a wrong kind throws without moving the parcel's
        // read position.
        if (this.kind != 20) {
            throw new IllegalStateException("No parcelable record of kind " + this.kind);
        }
        // end is the data position just past this record; the loop stops there so it does not read
        // whatever follows the record in the parcel.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String appId = null;
        String appInstanceId = null;
        String gmpAppId = null;
        String appVersion = null;
        long firstOpenTimestamp = 0;
        long lastOpenTimestamp = 0;
        String country = null;
        boolean dataCollectionEnabled = false;
        boolean dataCollectionDefault = false;
        long creationTimestamp = 0;
        String consentSettings = null;
        long sessionTimeout = 0;
        long sessionStart = 0;
        int sessionCount = 0;
        boolean trackingEnabled = false;
        boolean adIdEnabled = false;
        String screenClass = null;
        Boolean measurementOverride = null;
        long eventCount = 0;
        ArrayList<String> eventNames = null;
        String dynamicEvent = null;
        String ownerName = null;
        String deviceModel = null;
        String osVersion = null;
        // Fields may come in any order; if an id appears twice, the later value overwrites the
        // earlier one.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // getFieldId takes the id out of the header, and each reader uses the same header to
            // know how far the field runs.
            switch (SafeParcelReader.getFieldId(header)) {
                case 2: appId = SafeParcelReader.createString(parcel, header); break;
                case 3: appInstanceId = SafeParcelReader.createString(parcel, header); break;
                case 4: gmpAppId = SafeParcelReader.createString(parcel, header); break;
                case 5: appVersion = SafeParcelReader.createString(parcel, header); break;
                case 6: firstOpenTimestamp = SafeParcelReader.readLong(parcel, header); break;
                case 7: lastOpenTimestamp = SafeParcelReader.readLong(parcel, header); break;
                case 8: country = SafeParcelReader.createString(parcel, header); break;
                case 9: dataCollectionEnabled = SafeParcelReader.readBoolean(parcel, header); break;
                case 10: dataCollectionDefault = SafeParcelReader.readBoolean(parcel, header); break;
                case 11: creationTimestamp = SafeParcelReader.readLong(parcel, header); break;
                case 12: consentSettings = SafeParcelReader.createString(parcel, header); break;
                case 13: sessionTimeout = SafeParcelReader.readLong(parcel, header); break;
                case 14: sessionStart = SafeParcelReader.readLong(parcel, header); break;
                case 15: sessionCount = SafeParcelReader.readInt(parcel, header); break;
                case 16: trackingEnabled = SafeParcelReader.readBoolean(parcel, header); break;
                case 18: adIdEnabled = SafeParcelReader.readBoolean(parcel, header); break;
                case 19: screenClass = SafeParcelReader.createString(parcel, header); break;
                // Read as a Boolean object, so it stays null when the field is absent, unlike the
                // primitive flags, which default to false.
                case 21: measurementOverride = SafeParcelReader.readBooleanObject(parcel, header); break;
                case 22: eventCount = SafeParcelReader.readLong(parcel, header); break;
                case 23: eventNames = SafeParcelReader.createStringList(parcel, header); break;
                case 24: dynamicEvent = SafeParcelReader.createString(parcel, header); break;
                case 25: ownerName = SafeParcelReader.createString(parcel, header); break;
                case 26: deviceModel = SafeParcelReader.createString(parcel, header); break;
                case 27: osVersion = SafeParcelReader.createString(parcel, header); break;
                // Ids with no case here, such as 17 and 20, are skipped by their size, so fields
                // this reader does not know do not break the read.
                default: SafeParcelReader.skipUnknownField(parcel, header); break;
            }
        }
        // Throws if the reads did not stop exactly at end, which means a field's size disagreed
        // with the record's length.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The arguments must follow the constructor's order; many neighbours share a type
        // (Strings, longs, booleans), so a swap would still compile and put values in the wrong
        // fields.
        return new AppMetadataParcel(appId, appInstanceId, gmpAppId, appVersion, firstOpenTimestamp,
                lastOpenTimestamp, country, dataCollectionEnabled, dataCollectionDefault, creationTimestamp,
                consentSettings, sessionTimeout, sessionStart, sessionCount, trackingEnabled, adIdEnabled,
                screenClass, measurementOverride, eventCount, eventNames, dynamicEvent, ownerName,
                deviceModel, osVersion);
    }

    @Override
    public final Object[] newArray(int size) {
        if (this.kind != 20) {
            throw new IllegalStateException("No parcelable record of kind " + this.kind);
        }
        // Makes an AppMetadataParcel array, so a caller that casts the result to that array type
        // does not fail.
        return new AppMetadataParcel[size];
    }
}
