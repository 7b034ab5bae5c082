package com.honeywell.granite.restclient.deviceAPIs.security;

import com.honeywell.granite.restclient.common.DeviceResponse;
import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.SecurityDeviceDetailsResponse;
import com.honeywell.granite.restclient.veldevio.response.FRConfiguration;

import x8.c_2;

public class SecurityDeviceResponse extends DeviceResponse
{
    @c_2("macID")
    public String mMacId;
    @c_2("geoFence")
    public String mGeoFence;
    @c_2("frConfiguration")
    public FRConfiguration frConfiguration;
    /**
     * Private with a getter and no setter, so callers can read but not replace it.
     */
    @c_2("deviceDetails")
    private SecurityDeviceDetailsResponse deviceDetailsResponse;

    /**
     * Returns the stored object itself, so changes to it show in this response.
     */
    public final SecurityDeviceDetailsResponse getDeviceDetailsResponse()
    {
        return this.deviceDetailsResponse;
    }
}
