/*
 * Request body for a fan change. The constructor fills both fields, and the mode is bound to the
 * position key rather than mode.
 */
package com.honeywell.granite.restclient.common;

import com.google.gson.annotations.SerializedName;

import app.model3.VentilationMode;

public class FanSwitchRequest
{
    @SerializedName( "position" )
    public VentilationMode position;

    @SerializedName( "speed" )
    public Integer speed;

    public FanSwitchRequest( VentilationMode position, Integer speed )
    {
        this.position = position;
        this.speed = speed;
    }
}
