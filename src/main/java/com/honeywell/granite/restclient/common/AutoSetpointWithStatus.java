/*
 * Carries heat and cool set points together with hold status, an optional hold end, system mode
 * and temperature unit. The auto changeover flag is forced on.
 */
package com.honeywell.granite.restclient.common;

import com.google.gson.annotations.SerializedName;

import app.model3.HoldSetting;
import app.model3.SystemMode;
import app.model3.TemperatureUnit;

public class AutoSetpointWithStatus
{
    @SerializedName( "autoChangeoverActive" )
    public boolean autoChangeoverActive;

    @SerializedName( "coolSetPoint" )
    public Float coolSetPoint;

    @SerializedName( "heatSetPoint" )
    public Float heatSetPoint;

    @SerializedName( "holdUntil" )
    public String holdUntil;

    @SerializedName( "mode" )
    public SystemMode mode;

    @SerializedName( "thermostatSetpointStatus" )
    public HoldSetting thermostatSetpointStatus;

    @SerializedName( "unit" )
    public TemperatureUnit unit;

    /**
     * Both constructors set autoChangeoverActive to true, so no instance built here reports it
     * false. This one also records holdUntil.
     */
    public AutoSetpointWithStatus( Float heatSetPoint, Float coolSetPoint, HoldSetting thermostatSetpointStatus, String holdUntil, SystemMode mode, TemperatureUnit unit )
    {
        autoChangeoverActive = true;
        this.heatSetPoint = heatSetPoint;
        this.coolSetPoint = coolSetPoint;
        this.thermostatSetpointStatus = thermostatSetpointStatus;
        this.holdUntil = holdUntil;
        this.mode = mode;
        this.unit = unit;
    }

    /**
     * Same as the other constructor but takes no hold end, so holdUntil stays null.
     */
    public AutoSetpointWithStatus( Float heatSetPoint, Float coolSetPoint, HoldSetting thermostatSetpointStatus, SystemMode mode, TemperatureUnit unit )
    {
        autoChangeoverActive = true;
        this.heatSetPoint = heatSetPoint;
        this.coolSetPoint = coolSetPoint;
        this.thermostatSetpointStatus = thermostatSetpointStatus;
        this.mode = mode;
        this.unit = unit;
    }
}
