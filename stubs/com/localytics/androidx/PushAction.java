// Stand-in for the analytics SDK's push notification action button (not served by any registry).
package com.localytics.androidx;

import android.os.Parcel;
import android.os.Parcelable;

/** One button of a push notification: its identifier (also its label), deep link, icon name and campaign. */
public final class PushAction implements Parcelable {
    public final long campaignId;
    public final String identifier;
    public final String deepLinkUrl;
    public final String icon;

    public PushAction(final long campaignId, final String identifier, final String deepLinkUrl, final String icon) {
        this.campaignId = campaignId;
        this.identifier = identifier;
        this.deepLinkUrl = deepLinkUrl;
        this.icon = icon;
    }

    private PushAction(final Parcel in) {
        this(in.readLong(), in.readString(), in.readString(), in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        out.writeLong(campaignId);
        out.writeString(identifier);
        out.writeString(deepLinkUrl);
        out.writeString(icon);
    }

    public static final Parcelable.Creator<PushAction> CREATOR = new Parcelable.Creator<PushAction>() {
        @Override
        public PushAction createFromParcel(final Parcel in) {
            return new PushAction(in);
        }

        @Override
        public PushAction[] newArray(final int size) {
            return new PushAction[size];
        }
    };
}
