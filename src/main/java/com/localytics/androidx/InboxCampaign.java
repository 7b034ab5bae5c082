/*
 * Represents an inbox message that can be built from stored CreativeData or restored from a
 * Parcel, and adds inbox-specific analytics naming and attributes. The Parcel constructor reads
 * exactly the sequence writeToParcel writes, each after the superclass's own part, so the two must
 * be changed together. Attributes travel through a Bundle converted with FileUtils in both
 * directions, using this class's class loader.
 */
package com.localytics.androidx;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.HashMap;

import parcel.ParcelFactory;

public final class InboxCampaign extends MarketingAction {
    /**
     * Creator to generate InboxCampaign from parcels
     */
    public static final Parcelable.Creator<InboxCampaign> CREATOR = new ParcelFactory(25);
    public final long displayTime;
    public final long dismissTime;
    public final boolean read;
    public final boolean deleted;
    public final String title;
    public final String body;
    public final Uri thumbnailUri;
    public final Uri targetUri;
    public final Uri creativeUri;
    public final long sortOrder;
    public final long receivedDate;
    public final String deepLinkUrl;

    /**
     * Fields are copied one-to-one from CreativeData as assigned below; uri and attributes are
     * inherited fields filled here as well.
     */
    public InboxCampaign(CreativeData data) {
        super(data);
        displayTime = data.lastShownTime;
        dismissTime = data.lastDismissTime;
        read = data.dismissed;
        title = data.creativeId;
        body = data.creativeName;
        thumbnailUri = data.imageUri;
        creativeUri = data.landscapeImageUri;
        targetUri = data.thumbnailUri;
        uri = data.htmlUri;
        sortOrder = data.downloadTime;
        receivedDate = data.expirationTime;
        deepLinkUrl = data.html;
        attributes = data.properties;
        deleted = data.enabled;
    }

    /**
     * Reads in the same order writeToParcel writes: two longs, two int flags, two strings, four
     * Uris, two longs, a string and a Bundle.
     */
    public InboxCampaign(Parcel source) {
        super(source);
        displayTime = source.readLong();
        dismissTime = source.readLong();
        // Booleans are stored as ints, 1 for true and 0 for false, matching writeToParcel.
        read = source.readInt() == 1;
        deleted = source.readInt() == 1;

        this.title = source.readString();
        this.body = source.readString();
        // Uris go through readValue/writeValue, which also carries null values.
        this.thumbnailUri = (Uri) source.readValue(null);
        this.targetUri = (Uri) source.readValue(null);
        this.creativeUri = (Uri) source.readValue(null);
        this.uri = (Uri) source.readValue(null);

        this.receivedDate = source.readLong();
        this.sortOrder = source.readLong();
        this.deepLinkUrl = source.readString();
        this.attributes = FileUtils.bundleToMap(source.readBundle(InboxCampaign.class.getClassLoader()));
    }

    @Override
    public final String getActionName() {
        return "Localytics Inbox Message Viewed";
    }

    @Override
    public final HashMap buildExtraAttributes(String action) {
        HashMap attributes = new HashMap();
        attributes.put("Action", action);
        attributes.put("Type", "Inbox");
        attributes.put("Campaign ID", Long.toString(campaignId));
        if (!TextUtils.isEmpty(creativeId)) {
            attributes.put("Creative ID", creativeId);
        }
        return attributes;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Dismissed only when dismissTime is positive; zero or a negative value counts as never
     * dismissed, independent of the read flag.
     */
    public final boolean isDismissed() {
        return this.dismissTime > 0;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[InboxCampaign] campaign id=").append(campaignId);
        sb.append(" | creative id=").append(creativeId);
        sb.append(" | version=").append(version);
        sb.append(" | read=").append(read ? "Yes" : "No");
        sb.append(" | title=").append(title);
        sb.append(" | thumbnail uri=").append(thumbnailUri);
        sb.append(" | creative uri=").append(creativeUri);
        sb.append(" | sort order=").append(sortOrder);
        sb.append(" | received date=").append(receivedDate);
        sb.append(" | deep link url=").append(deepLinkUrl);
        sb.append(" | deleted=").append(deleted);
        sb.append(" | attributes=").append(campaignAttributes);
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The superclass writes first so that super(source) in the Parcel constructor reads its
        // part first.
        super.writeToParcel(dest, flags);
        dest.writeLong(displayTime);
        dest.writeLong(dismissTime);
        dest.writeInt(read ? 1 : 0);
        dest.writeInt(deleted ? 1 : 0);

        dest.writeString(this.title);
        dest.writeString(this.body);
        dest.writeValue(this.thumbnailUri);
        dest.writeValue(this.targetUri);
        dest.writeValue(this.creativeUri);
        dest.writeValue(this.uri);

        dest.writeLong(this.receivedDate);
        dest.writeLong(this.sortOrder);
        dest.writeString(this.deepLinkUrl);
        // The class loader is set on the Bundle so the attributes can be resolved when the Parcel
        // constructor reads them back.
        Bundle b = FileUtils.mapToBundle(attributes);
        b.setClassLoader(InboxCampaign.class.getClassLoader());
        dest.writeBundle(b);
    }
}
