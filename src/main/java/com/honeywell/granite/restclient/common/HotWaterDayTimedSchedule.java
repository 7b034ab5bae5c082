package com.honeywell.granite.restclient.common;

import app.model3.WeekDay;

import com.google.gson.annotations.SerializedName;

/**
 * Schedule details for the specified day.
 */
public class HotWaterDayTimedSchedule {
    /**
     * Day associated to this time schedule.
     */
    @SerializedName("day")
    public WeekDay day;

    /**
     * Time Periods.
     */
    @SerializedName("periods")
    public HotWaterSchedulePeriod[] periods;

    /**
     * The array is stored as passed, not copied, so later changes by the caller show up here.
     */
    public HotWaterDayTimedSchedule(WeekDay day,
                                    HotWaterSchedulePeriod[] periods) {
        this.day = day;
        this.periods = periods;
    }
}
