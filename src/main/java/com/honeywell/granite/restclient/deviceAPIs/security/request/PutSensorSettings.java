/*
 * Request body of sensor settings: id, name, response type, chime, sensitivity, active flag and
 * group.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.request;

import com.google.gson.annotations.SerializedName;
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
     * Sets only sensitivity: the strings stay null and both booleans false, and under Gson's
     * defaults the nulls are dropped while the false booleans are still sent.
     */
    public PutSensorSettings(int sensitivity) {

        mSensitivity = sensitivity;
    }

    @SerializedName("id")
    public String mSensorId;

    @SerializedName("name")
    public String mSensorName;

    @SerializedName("responseType")
    public String mResponseType;

    @SerializedName("chime")
    public String mChime;

    @SerializedName("sensitivity")
    public int mSensitivity;

    @SerializedName("isActive")
    public boolean mSensorActive;

    /**
     * The GroupId and IsGroupable keys start with a capital letter, unlike the other keys in this
     * body.
     */
    @SerializedName("GroupId")
    public String mGroupId;

    @SerializedName("IsGroupable")
    public boolean IsGroupable;
}
