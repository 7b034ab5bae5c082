package com.honeywell.granite.restclient.hotWater.request;

import x8.c_2;

public class BoostHotWaterRequest {
    /**
     * boostTime is boxed, so null can be passed. No range is checked here.
     */
    public BoostHotWaterRequest(String dhwState, Integer boostTime) {
        this.dhwState = dhwState;
        this.boostTime = boostTime;
    }

    @c_2("dhwState")
    public String dhwState;

    @c_2("boostTime")
    public Integer boostTime;
}
