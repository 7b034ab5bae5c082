/*
 * Reads fan mode and speed. The capitalised Position and Speed keys are also accepted when
 * parsing, while output uses mode and speed.
 */
package com.honeywell.granite.restclient.common;

import com.google.gson.annotations.SerializedName;

import app.model3.VentilationMode;

public class FanChangeableValues
{
    @SerializedName( value = "mode", alternate = {"Position"} )
    public VentilationMode mode;
    @SerializedName( value = "speed", alternate = {"Speed"} )
    public Integer speed;

    public FanChangeableValues()
    {
    }
}
