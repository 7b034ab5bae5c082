package com.honeywell.granite.restclient.titan.ProDetails.responsev2;

import com.google.gson.annotations.SerializedName;

/**
 * The partner account is reachable only through getPartnerAccount, which may return null.
 */
public class DeviceLocation {
    @SerializedName("partnerAccount")
    private PartnerAccount partnerAccount;
    @SerializedName("partner")
    private Partner partner;

    public final PartnerAccount getPartnerAccount() {
        return partnerAccount;
    }

    /**
     * The pro of the location with its contractor and branding data; null when the response has
     * none.
     */
    public final Partner getPartner() {
        return partner;
    }
}
