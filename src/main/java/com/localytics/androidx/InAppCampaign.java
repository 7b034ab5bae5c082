/*
 * Parses one in-app campaign from JSON and checks it. The constructor rejects it if the id is 0,
 * the rule name is empty, or it has expired. It then reads the optional settings and builds one
 * InAppMessage per entry of "creatives". buildAttributes produces the event attributes for the
 * campaign. toMap flattens the campaign together with one chosen creative into a key/value map,
 * and toString joins those maps for every creative. rowId is the only non-final field and is not
 * set by the constructor, so it stays 0 until assigned elsewhere.
 */
package com.localytics.androidx;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class InAppCampaign
{
    public int rowId;
    public final int campaignId;
    public final int expiration;
    public final String ruleName;
    public final int schemaVersion;
    public final int version; /* campaign (data) version */

    public final int startTime;
    public final int qualificationTime;
    public final int displaySeconds;
    public final int displaySession;
    public final boolean internetRequired;
    public final JSONArray displayEvents;
    public final String devices;
    public final JSONArray conditions;
    public final JSONObject frequencyCapping;

    public final ArrayList<InAppMessage> creatives = new ArrayList<InAppMessage>();

    public InAppCampaign(JSONObject json, int v, Agent context, Logger2 logger)
    throws JSONException
    {
        this.campaignId = json.getInt("campaign_id");
        this.ruleName = json.getString("rule_name");
        this.displayEvents = json.getJSONArray("display_events");
        this.version = json.getInt("version");
        this.expiration = json.getInt("expiration");
        // A missing "qualification_time" becomes Integer.MAX_VALUE rather than 0.
        this.qualificationTime = json.optInt("qualification_time", Integer.MAX_VALUE);
        
        // Current time in epoch seconds, matching the unit of expiration. For example,
        // 1700000000123 ms becomes 1700000000.
        long now = System.currentTimeMillis() / 1000L;
        // Example: expiration 100 with now 200 throws, unless AnimationSettings disables the time
        // check. The problem is raised as a JSONException, so callers that catch parse errors also
        // skip campaigns that fail these checks.
        if (this.campaignId == 0 || TextUtils.isEmpty(this.ruleName) || 
            (this.expiration < now && 
                !AnimationSettings.isTimeCheckDisabled()))
        {
            throw new JSONException(new StringBuilder().append("Invalid In-App. campaign_id, rule_name, and expiration must have valid values ")
                .append(this.ruleName).append(",").append(this.expiration)
                .append("<").append(now).toString());
        }
        
        // schemaVersion comes from the caller's argument, not from the JSON.
        schemaVersion = v;
        // The opt* reads never throw. Absent keys give 0, an empty string, false, or null for the
        // array and object fields.
        startTime = json.optInt("start_time");
        displaySeconds = json.optInt("display_seconds");
        displaySession = json.optInt("display_session");
        devices = json.optString("devices");
        internetRequired = json.optBoolean("internet_required");
        conditions = json.optJSONArray("conditions");
        frequencyCapping = json.optJSONObject("frequency_capping");
        
        // Unlike the fields above, "creatives" is required: getJSONArray throws if it is missing.
        // An exception from any single InAppMessage also aborts the whole campaign.
        JSONArray creativesJson = json.getJSONArray("creatives");
        for (int c = 0; c < creativesJson.length(); c++)
        {
            JSONObject creative = creativesJson.getJSONObject(c);
            // Each creative is given the campaign's id, rule name, version and devices string
            // along with its own JSON.
            creatives.add(new InAppMessage(creative, this.campaignId, this.ruleName,
                    this.version, this.devices, logger));
        }

    }

    /**
     * The attributes of the campaign's events (viewed, dismissed): its id and rule name, and the
     * action taken when there is one.
     */
    public final HashMap<String, String> buildAttributes(String action)
    {
        HashMap<String, String> attributes = new HashMap<String, String>();
        attributes.put("ampCampaignId", String.valueOf(campaignId));
        attributes.put("ampCampaign", ruleName);
        attributes.put("Schema Version - Client", String.valueOf(schemaVersion));
        // A null action leaves the "Action" key out rather than storing null.
        if (action != null)
        {
            attributes.put("Action", action);
        }
        return attributes;
    }

    /**
     * creative must be a valid index into creatives, or ArrayList.get throws
     * IndexOutOfBoundsException. Campaign-level values and that creative's own values are mixed
     * into one raw map.
     */
    public final HashMap toMap(int creative)
    {
        InAppMessage c = creatives.get(creative);
        HashMap map = new HashMap();
        map.put("_id", rowId);
        map.put("campaign_id", campaignId);
        map.put("expiration", expiration);
        map.put("qualification_time", qualificationTime);
        map.put("start_time", startTime);
        map.put("display_seconds", displaySeconds);
        map.put("display_session", displaySession);
        map.put("version", version);
        map.put("phone_location", c.phoneLocation);
        map.put("phone_size_width", c.phoneSizeWidth);
        map.put("phone_size_height", c.phoneSizeHeight);
        map.put("tablet_location", c.tabletLocation);
        map.put("tablet_size_width", c.tabletSizeWidth);
        map.put("tablet_size_height", c.tabletSizeHeight);
        // time_to_display is always 1, whatever the JSON held.
        map.put("time_to_display", 1);
        map.put("internet_required", internetRequired);
        map.put("ab_test", c.abTest);
        map.put("rule_name_non_unique", ruleName);
        map.put("location", c.location);
        map.put("devices", devices);
        map.put("control_group", c.controlGroup);
        map.put("aspect_ratio", c.aspectRatio);
        map.put("offset", c.offset);
        map.put("background_alpha", c.backgroundAlpha);
        map.put("schema_version", schemaVersion);
        return map;
    }

    @Override
    public final String toString()
    {
        StringBuilder s = new StringBuilder();
        // Maps are appended with no separator; with no creatives the result is an empty string.
        for (int c = 0; c < creatives.size(); c++)
            s.append(toMap(c).toString());
        return s.toString();
    }
}
