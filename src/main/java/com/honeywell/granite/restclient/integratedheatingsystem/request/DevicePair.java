package com.honeywell.granite.restclient.integratedheatingsystem.request;

import x8.c_2;

/**
 * This is the request-side pair. The response DevicePair of the same name adds pairing state.
 */
public class DevicePair {
    public DevicePair(String deviceId, String deviceRole) {
        this.deviceId = deviceId;
        this.deviceRole = deviceRole;
    }

    @c_2("deviceId")
    public String deviceId;
    @c_2("deviceRole")
    public String deviceRole;
}
