// Stand-in for the analytics SDK's push campaign builder (not served by any registry).
package com.localytics.androidx;

import java.util.ArrayList;
import java.util.HashMap;

/** The values a push or places campaign is built from; Campaign copies them. */
public class CampaignBuilder {
    public long campaignId;
    public String campaignName;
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
    public final ArrayList actions = new ArrayList();
    public final HashMap attributes = new HashMap();
}
