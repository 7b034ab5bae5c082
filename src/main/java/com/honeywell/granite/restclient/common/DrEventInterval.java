/*
 * One interval of an event. All three fields are boxed, so a missing duty cycle flag, end time or
 * sequence number stays null.
 */
package com.honeywell.granite.restclient.common;

import com.google.gson.annotations.SerializedName;

public class DrEventInterval
{
    @SerializedName( "dutyCycleEnabled" )
    public Boolean dutyCycleEnabled;

    @SerializedName( "phaseEndTime" )
    public String phaseEndTime;

    @SerializedName( "sequenceNumber" )
    public Integer sequenceNumber;
}
