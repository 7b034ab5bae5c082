// Stand-in for the analytics SDK's in-app creative record as its test mode lists it (not served by any registry).
package com.localytics.androidx;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One creative of a test-mode campaign: its numeric id (m), whether it is the control group's
 * (n: 1, nothing is shown) or a real one (0), its A/B name (s) and where it shows (t).
 */
public final class u0_2 {
    public final String m;
    public final int n;
    public final String s;
    public final String t;

    /** "creative_id" is required; the other values fall back to "" or 0 when absent. */
    public u0_2(final JSONObject json) throws JSONException {
        this.m = String.valueOf(json.getLong("creative_id"));
        this.n = json.optBoolean("control_group") ? 1 : 0;
        this.s = json.optString("ab_test");
        this.t = json.optString("location");
    }
}
