/*
 * Maps a response that holds only the tenant name string.
 */
package com.honeywell.granite.restclient.marketplace.response;

import com.google.gson.annotations.SerializedName;

public class PartnerNameResponse {
    @SerializedName(value = "tenantName")
    public String tenantName;
}
