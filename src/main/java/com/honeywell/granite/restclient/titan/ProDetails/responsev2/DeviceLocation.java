package com.honeywell.granite.restclient.titan.ProDetails.responsev2;

import com.google.gson.annotations.SerializedName;

/**
 * The partner account is reachable only through getPartnerAccount, which may return null.
 */
public class DeviceLocation {
    @SerializedName("partnerAccount")
    private PartnerAccount partnerAccount;

    public final PartnerAccount getPartnerAccount() {
        return partnerAccount;
    }
}
