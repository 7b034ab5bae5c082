package com.honeywell.granite.restclient.deviceAPIs.security.zwave.request;

import x8.c_2;

public class UpdateZWaveDeviceNameRequest {

    @c_2("name")
    public String mZWaveDeviceName;

    /**
     * The name is stored as given, and no null or blank check happens here.
     */
    public UpdateZWaveDeviceNameRequest(String name) {
        this.mZWaveDeviceName = name;
    }
}
