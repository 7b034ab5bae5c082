/*
 * Defines the body of the app metadata request sent for upgrade checks. The object holds the OS
 * type, OS version, app version and mobile device ID, and toJson writes them as a JSON string.
 */
package com.honeywell.granite.restclient.appupgrade.request;

import app.deviceflow.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.annotations.SerializedName;
public class PostAppMetaDataRequest {


    @SerializedName("OsType")
    private  String mOsType  = "Android";
    @SerializedName("OsVersion")
    private String  mDeviceOsVersion;

    @SerializedName("AppVersion")
    private String mAppVersion;

    @SerializedName("MobileDeviceID")
    private String  mMobileDeviceToken;


    public PostAppMetaDataRequest(String mDeviceOsVersion, String mAppVersion, String mMobileDeviceToken) {
        this.mDeviceOsVersion = mDeviceOsVersion;
        this.mAppVersion = mAppVersion;
        this.mMobileDeviceToken = mMobileDeviceToken;
    }


    public final String toJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("OsType",mOsType);
            jsonObject.put("OsVersion",mDeviceOsVersion);
            jsonObject.put("AppVersion" , mAppVersion);
            jsonObject.put("MobileDeviceID" , mMobileDeviceToken);

            return jsonObject.toString();
        } catch (JSONException exception) {
            LogUtils.logJsonErrorToRestClient(exception, new StringBuilder("PostAppMetaDataRequest toJson() , "), exception);
        }
        return null;
    }


}
