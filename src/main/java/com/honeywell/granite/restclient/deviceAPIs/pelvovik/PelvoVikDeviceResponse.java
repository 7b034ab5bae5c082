package com.honeywell.granite.restclient.deviceAPIs.pelvovik;

import com.honeywell.granite.restclient.common.DeviceResponse;

import x8.c_2;

public class PelvoVikDeviceResponse extends DeviceResponse {

    @c_2("partnerDeviceID")
    public String mPartnerDeviceId;

    /**
     * This stays null unless it is filled in, so check it before reading its fields.
     */
    @c_2("state")
    public PelvoVikState mState;
}
