package com.honeywell.granite.restclient.deviceAPIs.thermostat.request;

import x8.c_2;

public class DeviceHandOffDeviceDetails {

    /**
     * The variant id is a primitive int, so an unset value reads 0, not null.
     */
    @c_2("DeviceVariantId")
    public int mDeviceVariantId;

    @c_2("Mac")
    public String mMacId;

    @c_2("DeviceVariant")
    public String mDeviceVariant;
}
