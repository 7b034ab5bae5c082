// Stand-in for the analytics SDK's campaign base (not served by any registry).
package com.localytics.androidx;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What every campaign kind (in-app, inbox, places, push) has: its id and name, carried through the
 * parcel ahead of the subclass fields.
 */
public abstract class InAppCampaign2 implements Parcelable {
    public long campaignId;
    public String campaignName;

    protected InAppCampaign2() {
    }

    /** A null parcel reads nothing: the subclass sets the state itself. */
    protected InAppCampaign2(final Parcel in) {
        if (in != null) {
            campaignId = in.readLong();
            campaignName = in.readString();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        out.writeLong(campaignId);
        out.writeString(campaignName);
    }
}
