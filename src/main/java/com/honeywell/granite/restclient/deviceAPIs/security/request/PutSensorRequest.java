package com.honeywell.granite.restclient.deviceAPIs.security.request;

import serialization.JsonName;

/**
 * The group id and groupable flag travel together with the sensor identity.
 */
public class PutSensorRequest {

    @JsonName("serialNo")
    public String mSerialNum;

    @JsonName("name")
    public String mSensorName;

    @JsonName("responseType")
    public String mResponseType;

    @JsonName("groupId")
    public String mGroupId;

    @JsonName("isGroupable")
    public boolean isGroupable;

    /**
     * The argument order is serial, name, responseType, groupId, groupable.
     */
    public PutSensorRequest(String serialNum, String sensorName, String responseType, String groupId, boolean isGroupable) {
        mResponseType = responseType;
        mSerialNum = serialNum;
        mSensorName = sensorName;
        mGroupId = groupId;
        this.isGroupable = isGroupable;
    }

}
