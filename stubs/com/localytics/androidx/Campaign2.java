// Stand-in for the analytics SDK's in-app and inbox campaign base (not served by any registry).
package com.localytics.androidx;

import android.os.Bundle;
import android.os.Parcel;

import java.util.HashMap;

/**
 * Base of the marketing campaigns (in-app, inbox): creative id, data version, server schema
 * version and the campaign's attributes, from the builder's values or from the parcel.
 */
public abstract class Campaign2 extends InAppCampaign2 {
    public long version;
    public long schemaVersion;
    public String creativeId;
    public HashMap campaignAttributes = new HashMap();

    /** Builder slots: timestamp = campaign id, startTime = version, endTime = schema version,
     * message = creative id, name = campaign name, attributes = campaign attributes. */
    protected Campaign2(final BaseMessage builder) {
        campaignId = builder.timestamp;
        campaignName = builder.name;
        version = builder.startTime;
        schemaVersion = builder.endTime;
        creativeId = builder.message;
        campaignAttributes = new HashMap(builder.attributes);
    }

    /** A null parcel reads nothing (MarketingAction's own constructor). */
    protected Campaign2(final Parcel in) {
        super(in);
        if (in != null) {
            version = in.readLong();
            schemaVersion = in.readLong();
            creativeId = in.readString();
            campaignAttributes = FileUtils.bundleToMap(in.readBundle(Campaign2.class.getClassLoader()));
        }
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        super.writeToParcel(out, flags);
        out.writeLong(version);
        out.writeLong(schemaVersion);
        out.writeString(creativeId);
        final Bundle b = FileUtils.mapToBundle(campaignAttributes);
        b.setClassLoader(Campaign2.class.getClassLoader());
        out.writeBundle(b);
    }
}
