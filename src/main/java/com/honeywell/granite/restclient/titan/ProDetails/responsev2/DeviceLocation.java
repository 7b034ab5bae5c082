package com.honeywell.granite.restclient.titan.ProDetails.responsev2;

import x8.c_2;

/**
 * The partner account is reachable only through getPartnerAccount, which may return null.
 */
public class DeviceLocation {
    @c_2("partnerAccount")
    private PartnerAccount partnerAccount;

    public final PartnerAccount getPartnerAccount() {
        return partnerAccount;
    }
}
