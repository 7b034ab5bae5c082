/*
 * One tenant entry: a numeric id, a code and name, an ownership flag and a last-updated time.
 */
package com.honeywell.granite.restclient.tenantApi.response;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class TenantResponse {

    /**
     * This is a primitive int, so a missing tenantId reads as 0.
     */
    @SerializedName(value = "tenantId")
    public int tenantId;

    @SerializedName(value = "tenantCode")
    public String tenantCode;

    @SerializedName(value = "tenantName")
    public String tenantName;

    /**
     * The flag is a boxed Boolean, so null means the key was absent rather than false.
     */
    @SerializedName(value = "isOwner")
    public Boolean isOwner;

    @SerializedName(value = "lastUpdatedTime")
    public String lastUpdatedTime;
}
