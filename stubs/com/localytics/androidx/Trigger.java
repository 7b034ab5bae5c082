// Stand-in for the analytics SDK's push campaign (not served by any registry).
package com.localytics.androidx;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A push campaign: the A/B test id, push type, server schema version and test campaign id beside
 * the Campaign fields; uses the default push channel when its payload names none.
 */
public class Trigger extends Campaign {
    public long abTest;
    public String pushType;
    public long schemaVersion;
    public String testCampaignId;
    public boolean skipInbox;
    public boolean silent;

    public Trigger(final CampaignBuilder builder) {
        super(builder);
        schemaVersion = builder.serverSchemaVersion;
    }

    public Trigger(final Parcel in) {
        super(in);
        abTest = in.readLong();
        pushType = in.readString();
        schemaVersion = in.readLong();
        testCampaignId = in.readString();
        skipInbox = in.readInt() == 1;
        silent = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        super.writeToParcel(out, flags);
        out.writeLong(abTest);
        out.writeString(pushType);
        out.writeLong(schemaVersion);
        out.writeString(testCampaignId);
        out.writeInt(skipInbox ? 1 : 0);
        out.writeInt(silent ? 1 : 0);
    }

    @Override
    protected String defaultChannelId() {
        return (String) ConfigKey.DEFAULT_PUSH_CHANNEL_ID.getValue();
    }

    /**
     * The push campaign a message's data carries: the campaign values as a JSON object under "ll",
     * the texts and options under their own ll_ keys, and all values as the attributes.
     */
    public static Trigger fromBundle(final Bundle bundle) throws JSONException {
        final String raw = bundle.getString("ll");
        if (raw == null) {
            throw new JSONException("The push carries no campaign (no ll value)");
        }
        final JSONObject ll = new JSONObject(raw);
        final CampaignBuilder builder = new CampaignBuilder();
        builder.campaignId = ll.getLong("campaign_id");
        builder.campaignName = ll.optString("campaign_name", null);
        builder.creativeId = ll.optLong("creative_id");
        builder.creativeType = ll.optString("creative_type", null);
        builder.serverSchemaVersion = ll.optLong("schema_version");
        builder.control = ll.optBoolean("control");
        builder.message = bundle.getString("message");
        builder.title = bundle.getString("ll_title");
        builder.soundFilename = bundle.getString("ll_sound_filename");
        builder.attachmentUrl = bundle.getString("ll_attachment_url");
        builder.channelId = bundle.getString("ll_notification_channel");
        builder.category = bundle.getString("ll_notification_category");
        builder.attributes.putAll(FileUtils.bundleToMap(bundle));
        final Trigger trigger = new Trigger(builder);
        trigger.abTest = ll.optLong("ab_test");
        trigger.pushType = ll.optString("push_type", null);
        trigger.testCampaignId = ll.optString("test_campaign_id", null);
        trigger.skipInbox = ll.optBoolean("skip_inbox");
        trigger.silent = ll.optBoolean("silent");
        return trigger;
    }

    /** A push shows something when it has a text or a title. */
    public final boolean hasContent() {
        return !TextUtils.isEmpty(message) || !TextUtils.isEmpty(title);
    }

    public static final Parcelable.Creator<Trigger> CREATOR = new Parcelable.Creator<Trigger>() {
        @Override
        public Trigger createFromParcel(final Parcel in) {
            return new Trigger(in);
        }

        @Override
        public Trigger[] newArray(final int size) {
            return new Trigger[size];
        }
    };
}
