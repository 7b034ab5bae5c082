/*
 * Immutable bundle of app and measurement settings that writes itself into an Android Parcel as
 * numbered fields. writeToParcel opens an outer object header, writes each field under its own
 * field number in ascending order, and closes the header with finishObjectHeader. Two constructors
 * build instances: one takes every field in field-number order and stores it as given, the other
 * requires an app id, turns an empty instance id into null and fixes sessionTimeout to zero and
 * dynamicEvent to null.
 */
package app.analytics3;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import support.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import app.serial.ParcelWriter;
import location2.ParcelCreator;

import java.util.ArrayList;
import java.util.List;

public final class AppMetadataParcel extends AbstractSafeParcelable {
    /**
     * Parcelable.Creator that the Android framework uses to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<AppMetadataParcel> CREATOR = new ParcelCreator(20);
    public final String appId;
    public final String appInstanceId;
    public final String gmpAppId;
    public final long creationTimestamp;
    public final String appVersion;
    public final long firstOpenTimestamp;
    public final long lastOpenTimestamp;
    public final String country;
    public final boolean dataCollectionEnabled;
    public final boolean dataCollectionDefault;
    public final String consentSettings;
    public final long sessionTimeout;
    public final long sessionStart;
    public final int sessionCount;
    public final boolean trackingEnabled;
    public final boolean adIdEnabled;
    public final String screenClass;
    public final Boolean measurementOverride;
    public final long eventCount;
    /**
     * Raw List written with Parcel.writeStringList, so its elements are expected to be Strings.
     */
    public final List eventNames;
    public final String dynamicEvent;
    public final String ownerName;
    public final String deviceModel;
    public final String osVersion;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned position is handed to finishObjectHeader at the end, so every field write
        // must sit between these two calls.
        int headerStart = ParcelWriter.beginObjectHeader(parcel, 20293);
        // Field numbers, not declaration order, decide the layout: creationTimestamp goes out as
        // field 11 though declared earlier, and numbers 1, 17 and 20 are never written. A reader
        // matches fields by number, so renumbering one breaks parcels exchanged with code that
        // reads them.
        ParcelWriter.writeStringField(parcel, 2, appId);
        ParcelWriter.writeStringField(parcel, 3, appInstanceId);
        ParcelWriter.writeStringField(parcel, 4, gmpAppId);
        ParcelWriter.writeStringField(parcel, 5, appVersion);
        ParcelWriter.writeLongField(parcel, 6, firstOpenTimestamp);
        ParcelWriter.writeLongField(parcel, 7, lastOpenTimestamp);
        ParcelWriter.writeStringField(parcel, 8, country);
        ParcelWriter.writeBooleanField(parcel, 9, dataCollectionEnabled);
        ParcelWriter.writeBooleanField(parcel, 10, dataCollectionDefault);
        ParcelWriter.writeLongField(parcel, 11, creationTimestamp);
        ParcelWriter.writeStringField(parcel, 12, consentSettings);
        ParcelWriter.writeLongField(parcel, 13, sessionTimeout);
        ParcelWriter.writeLongField(parcel, 14, sessionStart);
        ParcelWriter.writeIntField(parcel, 15, sessionCount);
        ParcelWriter.writeBooleanField(parcel, 16, trackingEnabled);
        ParcelWriter.writeBooleanField(parcel, 18, adIdEnabled);
        ParcelWriter.writeStringField(parcel, 19, screenClass);
        // When measurementOverride is null no field 21 is written at all, rather than a false, so
        // an unset override stays distinct from false; otherwise the payload is 1 for true and 0
        // for false.
        Boolean override = measurementOverride;
        if (override != null) {
            // Header for field 21 with a four-byte payload.
            parcel.writeInt(262165);
            parcel.writeInt(override.booleanValue() ? 1 : 0);
        }
        ParcelWriter.writeLongField(parcel, 22, eventCount);
        // eventNames follows the same rule and is left out when null; otherwise the string list is
        // wrapped in its own header for field 23 so its variable length is bracketed.
        List names = eventNames;
        if (names != null) {
            int namesHeader = ParcelWriter.beginObjectHeader(parcel, 23);
            parcel.writeStringList(names);
            ParcelWriter.finishObjectHeader(parcel, namesHeader);
        }
        ParcelWriter.writeStringField(parcel, 24, dynamicEvent);
        ParcelWriter.writeStringField(parcel, 25, ownerName);
        ParcelWriter.writeStringField(parcel, 26, deviceModel);
        ParcelWriter.writeStringField(parcel, 27, osVersion);
        // Closes the outer header opened at the start, so it must stay the last write.
        ParcelWriter.finishObjectHeader(parcel, headerStart);
    }

    /**
     * Takes every field in the same order as the field numbers used by writeToParcel (2 through
     * 27) and stores each value as given with no checks; sessionTimeout and dynamicEvent can only
     * be set through this constructor.
     */
    public AppMetadataParcel(String appId, String appInstanceId, String gmpAppId, String appVersion, long firstOpenTimestamp,
            long lastOpenTimestamp, String country, boolean dataCollectionEnabled, boolean dataCollectionDefault, long creationTimestamp,
            String consentSettings, long sessionTimeout, long sessionStart, int sessionCount, boolean trackingEnabled, boolean adIdEnabled,
            String screenClass, Boolean measurementOverride, long eventCount, ArrayList eventNames, String dynamicEvent, String ownerName,
            String deviceModel, String osVersion) {
        this.appId = appId;
        this.appInstanceId = appInstanceId;
        this.gmpAppId = gmpAppId;
        this.appVersion = appVersion;
        this.firstOpenTimestamp = firstOpenTimestamp;
        this.lastOpenTimestamp = lastOpenTimestamp;
        this.country = country;
        this.dataCollectionEnabled = dataCollectionEnabled;
        this.dataCollectionDefault = dataCollectionDefault;
        this.creationTimestamp = creationTimestamp;
        this.consentSettings = consentSettings;
        this.sessionTimeout = sessionTimeout;
        this.sessionStart = sessionStart;
        this.sessionCount = sessionCount;
        this.trackingEnabled = trackingEnabled;
        this.adIdEnabled = adIdEnabled;
        this.screenClass = screenClass;
        this.measurementOverride = measurementOverride;
        this.eventCount = eventCount;
        this.eventNames = eventNames;
        this.dynamicEvent = dynamicEvent;
        this.ownerName = ownerName;
        this.deviceModel = deviceModel;
        this.osVersion = osVersion;
    }

    /**
     * appId must be non-empty, sessionTimeout is always 0 and dynamicEvent always null. The
     * parameter order differs from the other constructor, with creationTimestamp fourth, so
     * arguments cannot be passed positionally between the two.
     */
    public AppMetadataParcel(String appId, String appInstanceId, String gmpAppId, long creationTimestamp, String appVersion,
            long firstOpenTimestamp, long lastOpenTimestamp, String country, boolean dataCollectionEnabled, boolean dataCollectionDefault,
            String consentSettings, long sessionStart, int sessionCount, boolean trackingEnabled, boolean adIdEnabled, String screenClass,
            Boolean measurementOverride, long eventCount, List eventNames, String ownerName, String deviceModel, String osVersion) {
        Preconditions.checkNotEmpty(appId);
        this.appId = appId;
        // An empty or null appInstanceId is stored as null, so "" is never kept; passing "" gives
        // null while "abc" stays "abc".
        this.appInstanceId = true != TextUtils.isEmpty(appInstanceId) ? appInstanceId : null;
        this.gmpAppId = gmpAppId;
        this.creationTimestamp = creationTimestamp;
        this.appVersion = appVersion;
        this.firstOpenTimestamp = firstOpenTimestamp;
        this.lastOpenTimestamp = lastOpenTimestamp;
        this.country = country;
        this.dataCollectionEnabled = dataCollectionEnabled;
        this.dataCollectionDefault = dataCollectionDefault;
        this.consentSettings = consentSettings;
        this.sessionTimeout = 0L;
        this.sessionStart = sessionStart;
        this.sessionCount = sessionCount;
        this.trackingEnabled = trackingEnabled;
        this.adIdEnabled = adIdEnabled;
        this.screenClass = screenClass;
        this.measurementOverride = measurementOverride;
        this.eventCount = eventCount;
        this.eventNames = eventNames;
        this.dynamicEvent = null;
        this.ownerName = ownerName;
        this.deviceModel = deviceModel;
        this.osVersion = osVersion;
    }
}
