/*
 * Request-side device id and role. A response-package DevicePair with the same name adds pairing
 * state, so the import decides which class is used.
 */
package com.honeywell.granite.restclient.integratedheatingsystem.request;

import com.google.gson.annotations.SerializedName;

public class DevicePair {
    public DevicePair(String deviceId, String deviceRole) {
        this.deviceId = deviceId;
        this.deviceRole = deviceRole;
    }

    @SerializedName("deviceId")
    public String deviceId;
    @SerializedName("deviceRole")
    public String deviceRole;
}
