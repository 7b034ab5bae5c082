/*
 * Wraps the per-day timed schedules that Gson reads from the "days" array.
 */
package com.honeywell.granite.restclient.common;

import com.google.gson.annotations.SerializedName;

public class TimedScheduleSetting
{
    @SerializedName("days")
    public DayTimedSchedule[] days;
}
