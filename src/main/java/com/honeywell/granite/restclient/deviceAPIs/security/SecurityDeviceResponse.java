/*
 * Security device record that extends DeviceResponse with a MAC id, geofence text, an FR
 * configuration and a nested details object.
 */
package com.honeywell.granite.restclient.deviceAPIs.security;

import com.honeywell.granite.restclient.common.DeviceResponse;
import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.SecurityDeviceDetailsResponse;
import com.honeywell.granite.restclient.veldevio.response.FRConfiguration;

import com.google.gson.annotations.SerializedName;

public class SecurityDeviceResponse extends DeviceResponse
{
    @SerializedName("macID")
    public String mMacId;
    @SerializedName("geoFence")
    public String mGeoFence;
    @SerializedName("frConfiguration")
    public FRConfiguration frConfiguration;
    /**
     * Private with only a getter, so code can read the details Gson set but cannot replace them.
     */
    @SerializedName("deviceDetails")
    private SecurityDeviceDetailsResponse deviceDetailsResponse;

    /**
     * Returns the stored reference itself; null when the JSON had no "deviceDetails" key.
     */
    public final SecurityDeviceDetailsResponse getDeviceDetailsResponse()
    {
        return this.deviceDetailsResponse;
    }
}
