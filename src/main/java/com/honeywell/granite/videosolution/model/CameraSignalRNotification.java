package com.honeywell.granite.videosolution.model;

import com.honeywell.granite.restclient.settings.response.CameraSettingsModel;

import app.card.KeyValue;

import json.JsonName;

public class CameraSignalRNotification extends KeyValue {

    @JsonName("Status")
    public String     status;
    @JsonName("HWPrivacyMode")
    public String      mHwPrivacyMode;
    @JsonName("Config")
    public CameraSettingsModel config;
    @JsonName("PropertyName")
    public String      propertyName;
}
