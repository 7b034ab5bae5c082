/*
 * Request body that carries one new name under the JSON key "name". The constructor stores it
 * unchanged.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.zwave.request;

import com.google.gson.annotations.SerializedName;

public class UpdateZWaveDeviceNameRequest {

    @SerializedName("name")
    public String mZWaveDeviceName;

    public UpdateZWaveDeviceNameRequest(String name) {
        this.mZWaveDeviceName = name;
    }
}
