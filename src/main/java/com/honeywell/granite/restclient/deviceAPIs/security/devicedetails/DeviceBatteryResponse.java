package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails;

import x8.c_2;

public class DeviceBatteryResponse {

    /**
     * level is a primitive int, so it is never null and defaults to 0.
     */
    @c_2("level")
    private int level;

    /**
     * The key is "isLow"; the getter isInLowBattery reads this field.
     */
    @c_2("isLow")
    private boolean isInLowBattery;

    @c_2("isEol")
    private boolean isEol;

    @c_2("isNotCharging")
    private boolean isNotCharging;

    @c_2("isBatteryMissing")
    private boolean isBatteryMissing;

    public final boolean isInLowBattery() {
        return this.isInLowBattery;
    }

    public final int getLevel() {
        return this.level;
    }
}
