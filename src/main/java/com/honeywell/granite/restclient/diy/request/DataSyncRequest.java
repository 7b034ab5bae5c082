/*
 * Request body whose action is always "DataSync". deviceId and deviceType are protected, so
 * subclasses can read and change them.
 */
package com.honeywell.granite.restclient.diy.request;

import com.google.gson.annotations.SerializedName;

public class DataSyncRequest {

    @SerializedName("Action")
    private String mAction;

    @SerializedName("deviceId")
    protected String mDeviceId;

    @SerializedName("deviceType")
    protected String mDeviceType;

    /**
     * The one-argument form passes a fixed default device type to the two-argument constructor.
     */
    public DataSyncRequest(String deviceId) {
        this(deviceId, "Jasper");
    }

    public DataSyncRequest(final String deviceId, final String deviceType) {
        mDeviceType = deviceType;
        mDeviceId = deviceId;
        mAction = "DataSync";
    }
}
