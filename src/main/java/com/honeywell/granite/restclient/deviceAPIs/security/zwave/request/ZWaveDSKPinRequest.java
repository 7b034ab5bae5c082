/*
 * Request body that sends one key string under the capitalized JSON key "DeviceKey", set once by
 * the constructor.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.zwave.request;

import com.google.gson.annotations.SerializedName;

public class ZWaveDSKPinRequest {

    @SerializedName("DeviceKey")
    public String mZWaveDSKPin;

    public ZWaveDSKPinRequest(String key) {
        this.mZWaveDSKPin = key;
    }
}
