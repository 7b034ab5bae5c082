/*
 * Request body that names a sensor by serial number and sets its response type and group.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.request;

import com.google.gson.annotations.SerializedName;
public class PutSensorRequest {

    @SerializedName("serialNo")
    public String mSerialNum;

    @SerializedName("name")
    public String mSensorName;

    @SerializedName("responseType")
    public String mResponseType;

    /**
     * This body uses the lower-case groupId key, while PutSensorSettings uses GroupId, so the two
     * bodies are not interchangeable.
     */
    @SerializedName("groupId")
    public String mGroupId;

    @SerializedName("isGroupable")
    public boolean isGroupable;

    /**
     * Arguments are serial, name, response type, group id and groupable, each stored as given.
     */
    public PutSensorRequest(String serialNum, String sensorName, String responseType, String groupId, boolean isGroupable) {
        mResponseType = responseType;
        mSerialNum = serialNum;
        mSensorName = sensorName;
        mGroupId = groupId;
        this.isGroupable = isGroupable;
    }

}
