/*
 * Hot water boost body holding a state string and a boost time; under Gson's default settings a
 * null boostTime is left out of the JSON.
 */
package com.honeywell.granite.restclient.hotWater.request;

import com.google.gson.annotations.SerializedName;

public class BoostHotWaterRequest {
    public BoostHotWaterRequest(String dhwState, Integer boostTime) {
        this.dhwState = dhwState;
        this.boostTime = boostTime;
    }

    @SerializedName("dhwState")
    public String dhwState;

    @SerializedName("boostTime")
    public Integer boostTime;
}
