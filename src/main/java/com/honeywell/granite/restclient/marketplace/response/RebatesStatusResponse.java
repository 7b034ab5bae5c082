package com.honeywell.granite.restclient.marketplace.response;

import x8.c_2;

public class RebatesStatusResponse {
    @c_2(value = "deviceId")
    public String deviceId;
    /**
     * This is a primitive boolean, so it reads false unless set, unlike the Boolean fields
     * elsewhere.
     */
    @c_2(value = "eligibleForRebate")
    public boolean eligibleForRebate;
}
