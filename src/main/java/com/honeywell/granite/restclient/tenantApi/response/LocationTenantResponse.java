/*
 * One location id with the tenant data for each device at that location.
 */
package com.honeywell.granite.restclient.tenantApi.response;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class LocationTenantResponse {

    /**
     * The id is boxed, so a missing locationId key gives null.
     */
    @SerializedName(value = "locationId")
    public Integer locationId;

    @SerializedName(value = "devices")
    public DeviceTenantResponse[] devices;
}
