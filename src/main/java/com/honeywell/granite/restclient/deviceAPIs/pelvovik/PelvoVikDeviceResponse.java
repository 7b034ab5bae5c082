/*
 * Adds a partner device ID and a nested PelvoVikState to the shared device response, read from the
 * JSON keys "partnerDeviceID" and "state".
 */
package com.honeywell.granite.restclient.deviceAPIs.pelvovik;

import com.honeywell.granite.restclient.common.DeviceResponse;

import com.google.gson.annotations.SerializedName;

public class PelvoVikDeviceResponse extends DeviceResponse {

    @SerializedName("partnerDeviceID")
    public String mPartnerDeviceId;

    @SerializedName("state")
    public PelvoVikState mState;
}
