/*
 * Thermostat notification naming the current schedule day and period.
 */
package com.honeywell.granite.restclient.signalr.thermostat;

import com.google.gson.annotations.SerializedName;

import app.model3.WeekDay;

@SuppressWarnings("unused")
public class CurrentScheduleNotification {

    @SerializedName(value = "Day")
    public WeekDay day;

    /**
     * The period is a raw string here, unlike the enum-typed day.
     */
    @SerializedName(value = "Period")
    public String period;


}
