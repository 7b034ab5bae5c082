/*
 * Request body naming a partner together with the mobile and device variants. The values are set
 * once in the constructor and written under the keys partner, mobileVariant and deviceVariant.
 */
package com.honeywell.granite.restclient.tenantApi.bundlerequest;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class TenantBundleRequest {

    @SerializedName(value = "partner")
    private String mPartner;

    @SerializedName(value = "mobileVariant")
    private String mMobileVarient;

    @SerializedName(value = "deviceVariant")
    private String mDeviceVarient;

    /**
     * Arguments are stored as given, with no checks. A null argument is therefore left out of
     * Gson's default output rather than written as null.
     */
    public TenantBundleRequest(String partner, String mobileVarient, String deviceVarient) {
        mPartner = partner;
        mMobileVarient = mobileVarient;
        mDeviceVarient = deviceVarient;
    }
}
