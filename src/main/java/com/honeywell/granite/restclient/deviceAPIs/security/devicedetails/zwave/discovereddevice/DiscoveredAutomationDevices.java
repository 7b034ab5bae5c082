package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.zwave.discovereddevice;

import x8.c_2;

/**
 * Fields are public and non-final, so any holder can replace them; nothing in this class sets
 * them.
 */
public class DiscoveredAutomationDevices {

    @c_2("configurations")
    public DiscoveredDeviceConfigResponse config;
    @c_2("id")
    public String id;
    @c_2("name")
    public String name;
    @c_2("nodeId")
    public String nodeId;
    @c_2("state")
    public DiscoveredDeviceState state;
}
