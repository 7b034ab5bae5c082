/*
 * Holds a camera notification payload, which Gson fills by matching the JSON keys Status,
 * HWPrivacyMode, Config and PropertyName to these public fields.
 */
package com.honeywell.granite.videosolution.model;

import com.honeywell.granite.restclient.settings.response.CameraSettingsModel;

import app.card.KeyValue;

import com.google.gson.annotations.SerializedName;
public class CameraSignalRNotification extends KeyValue {

    @SerializedName("Status")
    public String     status;
    @SerializedName("HWPrivacyMode")
    public String      mHwPrivacyMode;
    @SerializedName("Config")
    public CameraSettingsModel config;
    @SerializedName("PropertyName")
    public String      propertyName;
}
