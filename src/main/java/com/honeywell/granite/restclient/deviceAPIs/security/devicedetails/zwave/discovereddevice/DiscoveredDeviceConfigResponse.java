package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.zwave.discovereddevice;

import device.DeviceType;
import app.device2.NetworkType;

import x8.c_2;

/**
 * No code in this class assigns either field, so both getters return null until the fields are set
 * from outside.
 */
public class DiscoveredDeviceConfigResponse {

    @c_2("type")
    private DeviceType automationDeviceType;
    @c_2("commType")
    private NetworkType commType;

    public final DeviceType getAutomationDeviceType() {
        return automationDeviceType;
    }

    public final NetworkType getCommType() {
        return commType;
    }
}
