/*
 * Lists the thermostat values users can change: the mode, heat and cool setpoints with their end
 * values, hold status and timing, and the changeover flags. Every member is boxed or a string, so
 * each stays null when the reply omits it.
 */
package com.honeywell.granite.restclient.common;

import app.model3.HoldSetting;
import app.model3.SystemMode;

import com.google.gson.annotations.SerializedName;

/**
 *  Thermostat properties that can be changed by users.
 */
public class ThermostatChangeableValues {

    /**
     * Setpoint hold status.
     */
    @SerializedName("thermostatSetpointStatus")
    public HoldSetting thermostatSetpointStatus;

    @SerializedName("mode")
    public SystemMode mode;

    @SerializedName("heatSetpoint")
    public Float heatSetpoint;

    @SerializedName("coolSetpoint")
    public Float coolSetpoint;

    @SerializedName("endHeatSetpoint")
    public Float endHeatSetpoint;

    @SerializedName("endCoolSetpoint")
    public Float endCoolSetpoint;

    @SerializedName("holdUntil")
    public String holdUntil;

    @SerializedName("nextPeriodTime")
    public String nextPeriodTime;

    /**
     * Uses the same SystemMode type as mode but its own JSON key, so the two values are read
     * independently.
     */
    @SerializedName("heatCoolMode")
    public SystemMode heatCoolMode;

    @SerializedName("autoChangeoverActive")
    public Boolean  autoChangeoverActive;

    @SerializedName("emergencyHeatActive")
    public Boolean  emergencyHeatActive;
}
