// Stand-in for the analytics SDK's in-app creative record (not served by any registry).
package com.localytics.androidx;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One creative of an in-app campaign, read from its JSON entry: where and how large it shows on
 * phones and tablets, its A/B id, control-group flag and layout values, with the campaign it
 * belongs to.
 */
public final class InAppMessage {
    public final int campaignId;
    public final String ruleName;
    public final int version;
    public final String devices;
    public final String abTest;
    public final String location;
    public final String phoneLocation;
    public final int phoneSizeWidth;
    public final int phoneSizeHeight;
    public final String tabletLocation;
    public final int tabletSizeWidth;
    public final int tabletSizeHeight;
    public final boolean controlGroup;
    public final double aspectRatio;
    public final int offset;
    public final double backgroundAlpha;

    /** "ab_test" is required; the other values fall back to "", 0 or false when absent. */
    public InAppMessage(final JSONObject json, final int campaignId, final String ruleName, final int version,
            final String devices, final Logger2 logger) throws JSONException {
        this.campaignId = campaignId;
        this.ruleName = ruleName;
        this.version = version;
        this.devices = devices;
        this.abTest = json.getString("ab_test");
        this.location = json.optString("location");
        this.phoneLocation = json.optString("phone_location");
        this.phoneSizeWidth = json.optInt("phone_size_width");
        this.phoneSizeHeight = json.optInt("phone_size_height");
        this.tabletLocation = json.optString("tablet_location");
        this.tabletSizeWidth = json.optInt("tablet_size_width");
        this.tabletSizeHeight = json.optInt("tablet_size_height");
        this.controlGroup = json.optBoolean("control_group");
        this.aspectRatio = json.optDouble("aspect_ratio", 0);
        this.offset = json.optInt("offset");
        this.backgroundAlpha = json.optDouble("background_alpha", 0);
        if (logger != null) {
            logger.logEntry(LogLevel2.VERBOSE, String.format("In-app creative %s of campaign %d read", abTest, campaignId), null);
        }
    }
}
