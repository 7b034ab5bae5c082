package com.honeywell.granite.framework.diy.model.network.wifi.wapi.Request;

import app.deviceflow.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.annotations.SerializedName;
public class PhoneNameRequest {
    @SerializedName("PhoneName")
    private String mPhoneName;

    public PhoneNameRequest(String phoneName) {
        this.mPhoneName = phoneName;
    }

    /**
     * Convert phone name request to JSON format.
     *
     * @return JSON format
     */
    public String toJson() {
        String json = null;
        try {
            JSONObject obj = new JSONObject();
            // The key must match the @SerializedName above. A null phone name gives an empty object, {}.
            obj.put("PhoneName", this.mPhoneName);
            json = obj.toString();
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson(): "), e);
        }
        return json;
    }

}
