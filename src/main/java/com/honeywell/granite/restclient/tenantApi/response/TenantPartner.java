/*
 * Partner description with an id, a name and a URL, all read as strings.
 */
package com.honeywell.granite.restclient.tenantApi.response;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class TenantPartner {

    @SerializedName(value = "id")
    public String id;

    @SerializedName(value = "name")
    public String name;

    /**
     * The URL is kept as a plain string; nothing here checks that it is well formed.
     */
    @SerializedName(value = "url")
    public String url;
}
