/*
 * Holds the high and low limit maps read by Gson and rebuilds them as an org.json object of the
 * form {"high":{"limit":x},"low":{"limit":y}}.
 */
package com.honeywell.granite.restclient.diy.response.wld;

import app.deviceflow.LogUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.annotations.SerializedName;

public class HighLowSettings {

    @SerializedName("high")
    public HashMap<String, Float> highSetting;

    @SerializedName("low")
    public HashMap<String, Float> lowSetting;

    /**
     * Only the "limit" entry of each map is copied, and other keys are dropped. Both maps must be
     * non-null before calling, because only JSONException is caught here.
     */
    public final JSONObject toJsonObject2() {
        JSONObject object;
        try {
            object = new JSONObject();

            JSONObject jsonObjectLimitForHigh = new JSONObject();
            // In org.json, put with a null value removes the key, so a map without "limit" yields
            // an empty object for that side.
            jsonObjectLimitForHigh.put("limit", highSetting.get("limit"));

            JSONObject jsonObjectLimitForLow = new JSONObject();
            jsonObjectLimitForLow.put("limit", lowSetting.get("limit"));

            object.put("high", jsonObjectLimitForHigh);
            object.put("low", jsonObjectLimitForLow);
        } catch (final JSONException e) {
            // On JSONException the error is logged and null is returned, so callers must check the
            // result for null.
            LogUtils.logJsonErrorToRestClient(e, new StringBuilder("toJsonObject(): "), e);
            object = null;
        }
        return object;
    }
}
