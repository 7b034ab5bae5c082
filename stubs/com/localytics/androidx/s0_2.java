// Stand-in for the analytics SDK's in-app campaign record as its test mode lists it (not served by any registry).
package com.localytics.androidx;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One in-app campaign of a test-mode payload: its id (b), name (c) and creatives (p), read with the
 * keys that the SDK's in-app campaigns use (InAppCampaign).
 */
public final class s0_2 {
    public final long b;
    public final String c;
    public final ArrayList<u0_2> p = new ArrayList<u0_2>();

    /** "campaign_id", "rule_name" and "creatives" are required. */
    public s0_2(final JSONObject json) throws JSONException {
        this.b = json.getLong("campaign_id");
        this.c = json.getString("rule_name");
        final JSONArray creatives = json.getJSONArray("creatives");
        for (int i = 0; i < creatives.length(); i++) {
            p.add(new u0_2(creatives.getJSONObject(i)));
        }
    }
}
