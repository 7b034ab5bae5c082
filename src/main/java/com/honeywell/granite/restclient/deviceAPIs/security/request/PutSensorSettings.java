package com.honeywell.granite.restclient.deviceAPIs.security.request;

import serialization.JsonName;

/**
 * Sensor settings update. The group keys "GroupId" and "IsGroupable" are capitalised, unlike the
 * others.
 */
public class PutSensorSettings {

    public PutSensorSettings(String sensorId, String sensorName, String responseType
            , String chime, int sensitivity, boolean sensorActive
            , String groupId, boolean IsGroupable) {

        mSensorId = sensorId;
        mSensorName = sensorName;
        mResponseType = responseType;
        mChime = chime;
        mSensitivity = sensitivity;
        mSensorActive = sensorActive;
        mGroupId = groupId;
        this.IsGroupable = IsGroupable;
    }

    /**
     * Sets only the sensitivity. The strings stay null and isActive and IsGroupable stay false.
     */
    public PutSensorSettings(int sensitivity) {

        mSensitivity = sensitivity;
    }

    @JsonName("id")
    public String mSensorId;

    @JsonName("name")
    public String mSensorName;

    @JsonName("responseType")
    public String mResponseType;

    @JsonName("chime")
    public String mChime;

    @JsonName("sensitivity")
    public int mSensitivity;

    @JsonName("isActive")
    public boolean mSensorActive;

    @JsonName("GroupId")
    public String mGroupId;

    @JsonName("IsGroupable")
    public boolean IsGroupable;
}
