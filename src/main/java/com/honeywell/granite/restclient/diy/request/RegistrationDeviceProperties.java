/*
 * Device ID and MAC pair with public fields. The constructor takes the MAC first and the device ID
 * second, and the JSON keys are "deviceId" and the capitalized "Mac".
 */
package com.honeywell.granite.restclient.diy.request;

import com.google.gson.annotations.SerializedName;

public class RegistrationDeviceProperties {

    @SerializedName("deviceId")
    public String mDeviceId;

    @SerializedName("Mac")
    public String mMacId;

    public RegistrationDeviceProperties(final String mac, final String deviceId) {
        this.mMacId = mac;
        this.mDeviceId = deviceId;
    }
}
