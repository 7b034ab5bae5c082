/*
 * Gson model of an event with its time span, id, set point limits, opt-out flag and intervals.
 */
package com.honeywell.granite.restclient.common;

import com.google.gson.annotations.SerializedName;

public class DrEventResponse
{
    @SerializedName( "coolSetpointLimitMax" )
    public Float coolSetpointLimitMax;

    @SerializedName( "coolSetpointLimitMin" )
    public Float coolSetpointLimitMin;

    @SerializedName( "endTime" )
    public String endTime;

    @SerializedName( "eventID" )
    public Integer eventID;

    @SerializedName( "heatSetpointLimitMax" )
    public Float heatSetpointLimitMax;

    @SerializedName( "intervals" )
    public DrEventInterval[] intervals;

    @SerializedName( "optOutable" )
    public Boolean optOutable;

    @SerializedName( "startTime" )
    public String startTime;

    /**
     * Stored as currentActiveInterval but read from activeSequenceNumber. As an int, it is 0 when
     * absent.
     */
    @SerializedName( "activeSequenceNumber" )
    public int currentActiveInterval;

    /**
     * This limit is primitive, unlike the other three, so a missing key gives 0.0 rather than
     * null.
     */
    @SerializedName( "heatSetpointLimitMin" )
    public float heatSetpointLimitMin;
}
