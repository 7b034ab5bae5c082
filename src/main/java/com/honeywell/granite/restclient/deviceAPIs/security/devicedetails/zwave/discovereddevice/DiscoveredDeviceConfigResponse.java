/*
 * Gson reads this from a discovered device's configurations object and exposes the device type and
 * communication network type through read-only getters.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.zwave.discovereddevice;

import app.device2.DeviceType2;
import app.device2.NetworkType;

import com.google.gson.annotations.SerializedName;

public class DiscoveredDeviceConfigResponse {

    /**
     * The JSON key "type" is stored in automationDeviceType, and a missing key leaves it null.
     */
    @SerializedName("type")
    private DeviceType2 automationDeviceType;
    @SerializedName("commType")
    private NetworkType commType;

    public final DeviceType2 getAutomationDeviceType() {
        return automationDeviceType;
    }

    public final NetworkType getCommType() {
        return commType;
    }
}
