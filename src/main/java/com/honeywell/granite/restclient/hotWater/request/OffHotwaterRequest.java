package com.honeywell.granite.restclient.hotWater.request;

import x8.c_2;

public class OffHotwaterRequest {
    /**
     * Carries the same dhwState field as BoostHotWaterRequest, without a boost time.
     */
    public OffHotwaterRequest(String dhwState) {
        this.dhwState = dhwState;
    }

    @c_2("dhwState")
    public String dhwState;
}
