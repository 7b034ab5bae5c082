/*
 * Describes fan options and state: allowed modes and speeds, current changeable values and whether
 * the fan is running. The arrays and fanRunning stay null when their keys are absent.
 */
package com.honeywell.granite.restclient.common;

import com.google.gson.annotations.SerializedName;

import app.model3.VentilationMode;

public class FanResponse
{
    @SerializedName( "allowedModes" )
    public VentilationMode[] allowedModes;
    @SerializedName( "allowedSpeeds" )
    public StatFanSpeed[] allowedSpeeds;
    @SerializedName( "changeableValues" )
    public FanChangeableValues changeableValues;
    @SerializedName( "fanRunning" )
    public Boolean fanRunning;

    public FanResponse()
    {
    }
}
