package com.honeywell.granite.restclient.common;

import com.google.gson.annotations.SerializedName;

/**
 * Class containing time schedule details.
 */
public class HotWaterTimedScheduleSetting {
    /**
     * Day schedules details.
     */
    @SerializedName("days")
    public HotWaterDayTimedSchedule[] days;
}
