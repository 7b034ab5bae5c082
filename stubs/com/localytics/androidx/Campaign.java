// Stand-in for the analytics SDK's push campaign base (not served by any registry).
package com.localytics.androidx;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A push-delivered campaign (push, places): its texts, creative, channel, actions and payload
 * attributes, from a builder or from the parcel; tags its received event.
 */
public abstract class Campaign extends InAppCampaign2 {
    public long creativeId;
    public String creativeType;
    public String message;
    public String title;
    public String soundFilename;
    public String attachmentUrl;
    public boolean control;
    public long serverSchemaVersion;
    public String channelId;
    public String category;
    public ArrayList actions = new ArrayList();
    public HashMap attributes = new HashMap();

    protected Campaign(final CampaignBuilder builder) {
        campaignId = builder.campaignId;
        campaignName = builder.campaignName;
        creativeId = builder.creativeId;
        creativeType = builder.creativeType;
        message = builder.message;
        title = builder.title;
        soundFilename = builder.soundFilename;
        attachmentUrl = builder.attachmentUrl;
        control = builder.control;
        serverSchemaVersion = builder.serverSchemaVersion;
        channelId = TextUtils.isEmpty(builder.channelId) ? defaultChannelId() : builder.channelId;
        category = builder.category;
        actions = new ArrayList(builder.actions);
        attributes = new HashMap(builder.attributes);
    }

    protected Campaign(final Parcel in) {
        super(in);
        creativeId = in.readLong();
        creativeType = in.readString();
        message = in.readString();
        title = in.readString();
        soundFilename = in.readString();
        attachmentUrl = in.readString();
        control = in.readInt() == 1;
        serverSchemaVersion = in.readLong();
        channelId = in.readString();
        category = in.readString();
        actions = in.readArrayList(Campaign.class.getClassLoader());
        attributes = FileUtils.bundleToMap(in.readBundle(Campaign.class.getClassLoader()));
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        super.writeToParcel(out, flags);
        out.writeLong(creativeId);
        out.writeString(creativeType);
        out.writeString(message);
        out.writeString(title);
        out.writeString(soundFilename);
        out.writeString(attachmentUrl);
        out.writeInt(control ? 1 : 0);
        out.writeLong(serverSchemaVersion);
        out.writeString(channelId);
        out.writeString(category);
        out.writeList(actions);
        final Bundle b = FileUtils.mapToBundle(attributes);
        b.setClassLoader(Campaign.class.getClassLoader());
        out.writeBundle(b);
    }

    /** The channel a campaign of this kind uses when its payload names none (places here). */
    protected String defaultChannelId() {
        return (String) ConfigKey.DEFAULT_PLACES_CHANNEL_ID.getValue();
    }

    public final boolean usesDefaultChannel() {
        return defaultChannelId().equals(channelId);
    }

    /** The channel already registered under this campaign's channel id, or null. */
    public final NotificationChannel getCachedChannel(final Agent agent) {
        final Context context = ((LocalyticsManager) agent).context;
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager == null ? null : manager.getNotificationChannel(channelId);
    }

    public final String getNotificationCategory() {
        return category;
    }

    /**
     * Tags the places push received event with the region attributes; a control-group campaign is
     * tagged but reported as not to be shown (false).
     */
    public final boolean tagPushReceived(final Agent agent, final String eventName, final String message, final String creativeIdText,
            final String creativeType, final int abTest, final int schemaVersion, final HashMap<String, String> extraAttributes, final String identifier) {
        final HashMap<String, String> attributes = receivedAttributes(creativeIdText, creativeType, schemaVersion == 0 ? serverSchemaVersion : schemaVersion);
        if (abTest != 0) {
            attributes.put("AB Test", String.valueOf(abTest));
        }
        if (!TextUtils.isEmpty(identifier)) {
            attributes.put("Region Identifier", identifier);
        }
        if (extraAttributes != null) {
            attributes.putAll(extraAttributes);
        }
        return tagReceived(agent, eventName, attributes);
    }

    /** The same for a push: the given creative id and type, and the payload's schema version. */
    public final boolean tagPushEvent(final Agent agent, final String eventName, final String message, final String creativeIdText,
            final String type, final long creativeId, final String creativeType, final long schemaVersion, final String source) {
        final HashMap<String, String> attributes = receivedAttributes(creativeIdText, type, schemaVersion);
        if (creativeId > 0L && !creativeIdText.equals(String.valueOf(creativeId))) {
            attributes.put("Creative Display ID", String.valueOf(creativeId));
        }
        if (!TextUtils.isEmpty(creativeType)) {
            attributes.put("Creative Content Type", creativeType);
        }
        attributes.put("Source", source);
        return tagReceived(agent, eventName, attributes);
    }

    private HashMap<String, String> receivedAttributes(final String creativeIdText, final String type, final long schemaVersion) {
        final HashMap<String, String> attributes = new HashMap<>();
        attributes.put("Campaign ID", String.valueOf(campaignId));
        attributes.put("Creative ID", creativeIdText);
        attributes.put("Creative Type", type);
        attributes.put("Schema Version - Client", String.valueOf(5));
        attributes.put("Schema Version - Server", String.valueOf(schemaVersion));
        final String notificationCategory = getNotificationCategory();
        if (!TextUtils.isEmpty(notificationCategory)) {
            attributes.put("Notification Category", notificationCategory);
        }
        return attributes;
    }

    private boolean tagReceived(final Agent agent, final String eventName, final HashMap<String, String> attributes) {
        final LocalyticsManager manager = (LocalyticsManager) agent;
        manager.tagEvent(eventName, attributes);
        manager.flushUploads();
        if (control) {
            Logger2.getLogger(agent).logControlGroup(this);
            return false;
        }
        return true;
    }
}
