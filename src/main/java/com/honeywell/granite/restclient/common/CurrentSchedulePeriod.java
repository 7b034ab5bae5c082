/*
 * Holds a week day and a period name read from the day and period keys.
 */
package com.honeywell.granite.restclient.common;

import com.google.gson.annotations.SerializedName;

import app.model3.WeekDay;

public class CurrentSchedulePeriod {
    @SerializedName("day")
    public WeekDay day;

    @SerializedName("period")
    public String period;

}
