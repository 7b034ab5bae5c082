/*
 * Body with only a dhwState, the same key that BoostHotWaterRequest sends alongside its boost
 * time.
 */
package com.honeywell.granite.restclient.hotWater.request;

import com.google.gson.annotations.SerializedName;

public class OffHotwaterRequest {
    public OffHotwaterRequest(String dhwState) {
        this.dhwState = dhwState;
    }

    @SerializedName("dhwState")
    public String dhwState;
}
