package com.honeywell.granite.restclient.deviceAPIs.pelvovik.response;

import com.honeywell.granite.restclient.base.EmptyResponse;

import x8.c_2;

/**
 * Adds one device's id and name to the fields inherited from EmptyResponse.
 */
public class GetPelvoVikDevicesResponse extends EmptyResponse {

    @c_2("deviceId")
    public String mDeviceId;

    @c_2("deviceName")
    public String mDeviceName;
}
