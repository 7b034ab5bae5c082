package com.honeywell.granite.framework.diy.model.network.wifi.wapi.Request;

import app.deviceflow.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.annotations.SerializedName;
/**
 * Serves both as a request body and as the element type of ScanDeviceNetworkResponse's Routers
 * list.
 */
public class DeviceNetworkInfo {

    @SerializedName("SSID")
    public String mSSID;

    @SerializedName("Security")
    public String mSecurity;

    @SerializedName("Password")
    public String mPassword;

    @SerializedName("SignalStrength")
    public String mSignalStrength;

    /**
     * Convert network info to JSON format.
     *
     * @return JSON format
     */
    public String toJson() {
        String json = null;
        try {
            // Keys must stay equal to the @SerializedName values. A null field is left out, because
            // JSONObject.put with null drops the key.
            JSONObject obj = new JSONObject();
            obj.put("SSID", this.mSSID);
            obj.put("Security", this.mSecurity);
            obj.put("Password", this.mPassword);
            obj.put("SignalStrength", this.mSignalStrength);
            json = obj.toString();
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson(): "), e);
        }
        return json;
    }
}
