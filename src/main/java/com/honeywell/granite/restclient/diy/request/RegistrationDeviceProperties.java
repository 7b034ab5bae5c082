package com.honeywell.granite.restclient.diy.request;

import x8.c_2;

public class RegistrationDeviceProperties {

    @c_2("deviceId")
    public String mDeviceId;

    @c_2("Mac")
    public String mMacId;

    /**
     * The MAC comes first in the arguments. Swapping it with deviceId still compiles.
     */
    public RegistrationDeviceProperties(final String mac, final String deviceId) {
        this.mMacId = mac;
        this.mDeviceId = deviceId;
    }
}
