/*
 * Top-level tenant lookup result. A tenant URL sits beside per-location device tenants and the
 * user's own tenants, nested as locations, then devices, then tenants.
 */
package com.honeywell.granite.restclient.tenantApi.response;

import com.google.gson.annotations.SerializedName;
import com.honeywell.granite.restclient.base.EmptyResponse;

@SuppressWarnings("unused")
public class GetTenantResponse extends EmptyResponse {

    @SerializedName(value = "tenantUrl")
    public String tenantUrl;

    /**
     * The array is null when absent; each entry holds its own devices array.
     */
    @SerializedName(value = "locations")
    public LocationTenantResponse[] locations;

    @SerializedName(value = "user")
    public UserTenantResponse user;
}
