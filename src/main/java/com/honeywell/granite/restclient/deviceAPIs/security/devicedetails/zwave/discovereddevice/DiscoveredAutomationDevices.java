/*
 * Gson fills this from one discovered-device JSON object, nesting its configuration and state
 * objects; the fields are public with no getters, so callers read them, and can overwrite them,
 * directly.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.zwave.discovereddevice;

import com.google.gson.annotations.SerializedName;

public class DiscoveredAutomationDevices {

    @SerializedName("configurations")
    public DiscoveredDeviceConfigResponse config;
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("nodeId")
    public String nodeId;
    @SerializedName("state")
    public DiscoveredDeviceState state;
}
