package com.honeywell.granite.restclient.diy.request;

import x8.c_2;

public class DataSyncRequest {

    @c_2("Action")
    private String mAction;

    @c_2("deviceId")
    protected String mDeviceId;

    @c_2("deviceType")
    protected String mDeviceType;

    public DataSyncRequest(String deviceId) {
        this(deviceId, "Jasper");
    }

    /**
     * The action is fixed; only the id and the type vary. The one-argument form supplies a default
     * type string.
     */
    public DataSyncRequest(final String deviceId, final String deviceType) {
        mDeviceType = deviceType;
        mDeviceId = deviceId;
        mAction = "DataSync";
    }
}
