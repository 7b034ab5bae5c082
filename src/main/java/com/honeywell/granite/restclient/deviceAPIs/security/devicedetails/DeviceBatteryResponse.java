/*
 * Battery status parsed by Gson: a level plus low, isEol, not-charging and missing flags. Only the
 * level and the low flag have getters.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails;

import com.google.gson.annotations.SerializedName;

public class DeviceBatteryResponse {

    /**
     * All fields are primitives, so an absent key gives a level of 0 and false flags.
     */
    @SerializedName("level")
    private int level;

    @SerializedName("isLow")
    private boolean isInLowBattery;

    @SerializedName("isEol")
    private boolean isEol;

    @SerializedName("isNotCharging")
    private boolean isNotCharging;

    @SerializedName("isBatteryMissing")
    private boolean isBatteryMissing;

    public final boolean isInLowBattery() {
        return this.isInLowBattery;
    }

    public final int getLevel() {
        return this.level;
    }
}
