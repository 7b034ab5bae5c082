/*
 * Time-based trigger data for Gson: the weekdays it applies to and its recurrence.
 */
package com.honeywell.granite.restclient.common;

import app.model3.DayOfWeek;
import app.model3.Recurrence2;

import com.google.gson.annotations.SerializedName;

public class TimeTriggers
{
    /**
     * Null, not an empty array, when the key is missing.
     */
    @SerializedName("daysOfWeek")
    public DayOfWeek[] daysOfWeek;
    @SerializedName("recurrence")
    public Recurrence2 recurrence;
}
