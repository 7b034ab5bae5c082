/*
 * Holds the trigger days along with a start and an end time.
 */
package com.honeywell.granite.restclient.common;

import com.google.gson.annotations.SerializedName;

import app.model3.DayOfWeek;

public class GeofenceTriggers
{
    /**
     * Defaults to every DayOfWeek constant, in declaration order, as a fresh array for each
     * instance.
     */
    @SerializedName( "days" )
    public DayOfWeek[] mDays = DayOfWeek.values();

    @SerializedName( "startTime" )
    public String startTime;
    @SerializedName( "endTime" )
    public String endTime;

    public GeofenceTriggers( String startTime, String endTime )
    {
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
