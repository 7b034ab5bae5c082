/*
 * One entry of a tenant bundle: a file name and its Base64 content.
 */
package com.honeywell.granite.restclient.tenantApi.response;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class TenantBundleResponse {

    @SerializedName(value = "fileName")
    public String mFileName;

    /**
     * Despite the field name, this holds Base64 text for any bundled file, including partner.json,
     * not only images.
     */
    @SerializedName(value = "content")
    public String mImage;

}
