package com.honeywell.granite.restclient.integratedheatingsystem.response;

import x8.c_2;

public class DevicePair {
    @c_2("deviceId")
    public String deviceId;

    @c_2("deviceRole")
    public String deviceRole;

    /**
     * Primitive, so it reads false whenever no value is set.
     */
    @c_2("isPaired")
    public boolean isPaired;

    @c_2("operationalData")
    public OperationalData operationalData;
}
