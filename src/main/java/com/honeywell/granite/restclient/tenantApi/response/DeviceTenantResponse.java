/*
 * Ties one device id to the tenants attached to it.
 */
package com.honeywell.granite.restclient.tenantApi.response;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class DeviceTenantResponse {

    @SerializedName(value = "deviceId")
    public String deviceId;

    /**
     * The array is null when the JSON has no tenants key.
     */
    @SerializedName(value = "tenants")
    public TenantResponse[] tenants;



}
