/*
 * Binds one week day to an array of schedule periods.
 */
package com.honeywell.granite.restclient.common;

import com.google.gson.annotations.SerializedName;

import app.model3.WeekDay;

public class DayTimedSchedule
{
    @SerializedName( "day" )
    public WeekDay day;

    @SerializedName( "periods" )
    public ThermostatSchedulePeriod[] periods;

    /**
     * Stores the given array itself, not a copy, so later changes to that array show through this
     * object.
     */
    public DayTimedSchedule( WeekDay day, ThermostatSchedulePeriod[] periods )
    {
        this.day = day;
        this.periods = periods;
    }
}
