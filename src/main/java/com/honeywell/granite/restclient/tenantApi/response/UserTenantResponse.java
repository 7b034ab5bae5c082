/*
 * The user id paired with the tenants the user belongs to.
 */
package com.honeywell.granite.restclient.tenantApi.response;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class UserTenantResponse {

    @SerializedName(value = "userId")
    public Integer userId;

    /**
     * The array is null when the JSON has no tenants key.
     */
    @SerializedName(value = "tenants")
    public TenantResponse[] tenants;
}
