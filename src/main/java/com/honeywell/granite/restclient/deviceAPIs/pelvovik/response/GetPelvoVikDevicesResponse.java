/*
 * Response model on the empty base response that adds a device ID and a device name, read from the
 * "deviceId" and "deviceName" JSON keys.
 */
package com.honeywell.granite.restclient.deviceAPIs.pelvovik.response;

import com.honeywell.granite.restclient.base.EmptyResponse;

import com.google.gson.annotations.SerializedName;

public class GetPelvoVikDevicesResponse extends EmptyResponse {

    @SerializedName("deviceId")
    public String mDeviceId;

    @SerializedName("deviceName")
    public String mDeviceName;
}
