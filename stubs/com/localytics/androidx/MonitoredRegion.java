// Stand-in for the analytics SDK's monitored places region (not served by any registry).
package com.localytics.androidx;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/** The region a places campaign fires for: place id, identifier, type and its custom attributes. */
public final class MonitoredRegion implements Parcelable {
    public final long placeId;
    public final String identifier;
    public final String regionType;
    public final HashMap<String, String> attributes;

    public MonitoredRegion(final long placeId, final String identifier, final String regionType, final HashMap<String, String> attributes) {
        this.placeId = placeId;
        this.identifier = identifier;
        this.regionType = regionType;
        this.attributes = attributes == null ? new HashMap<String, String>() : attributes;
    }

    private MonitoredRegion(final Parcel in) {
        placeId = in.readLong();
        identifier = in.readString();
        regionType = in.readString();
        attributes = FileUtils.bundleToMap(in.readBundle(MonitoredRegion.class.getClassLoader()));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        out.writeLong(placeId);
        out.writeString(identifier);
        out.writeString(regionType);
        out.writeBundle(FileUtils.mapToBundle(attributes));
    }

    public static final Parcelable.Creator<MonitoredRegion> CREATOR = new Parcelable.Creator<MonitoredRegion>() {
        @Override
        public MonitoredRegion createFromParcel(final Parcel in) {
            return new MonitoredRegion(in);
        }

        @Override
        public MonitoredRegion[] newArray(final int size) {
            return new MonitoredRegion[size];
        }
    };
}
