/*
 * Uses the same three keys as GeofenceScheduleSetting, but sleepMode is typed SleepModeSettingsV3
 * and has no sleepPeriod alternate.
 */
package com.honeywell.granite.restclient.common;

import com.google.gson.annotations.SerializedName;

public class GeofenceScheduleSettingV3 {
    @SerializedName("awayPeriod")
    public PeriodSetting awayPeriod;
    @SerializedName("homePeriod")
    public PeriodSetting homePeriod;
    @SerializedName("sleepMode")
    public SleepModeSettingsV3 sleepMode;

}
