/*
 * A setpoint with its hold status, an optional hold-until time and a unit, built by callers
 * through one of the two constructors.
 */
package com.honeywell.granite.restclient.common;

import app.model3.HoldSetting;
import app.model3.TemperatureUnit;

import com.google.gson.annotations.SerializedName;

public class SetpointWithStatus {

    @SerializedName("thermostatSetpoint")
    public Float thermostatSetpoint;

    @SerializedName("thermostatSetpointStatus")
    public HoldSetting thermostatSetpointStatus;

    @SerializedName("holdUntil")
    public String holdUntil;

    @SerializedName("unit")
    public TemperatureUnit unit;


    /**
     * Use this constructor when a hold ends at a set time; holdUntil is kept as the given string
     * and is not parsed.
     */
    public SetpointWithStatus(Float thermostatSetpoint, HoldSetting thermostatSetpointStatus, String holdUntil, TemperatureUnit unit) {
        this.thermostatSetpoint = thermostatSetpoint;
        this.thermostatSetpointStatus = thermostatSetpointStatus;
        this.holdUntil = holdUntil;
        this.unit = unit;
    }

    /**
     * Leaves holdUntil null. A default-configured Gson omits null fields, so the JSON then has no
     * holdUntil key at all.
     */
    public SetpointWithStatus(Float thermostatSetpoint, HoldSetting thermostatSetpointStatus, TemperatureUnit unit) {
        this.thermostatSetpoint = thermostatSetpoint;
        this.thermostatSetpointStatus = thermostatSetpointStatus;
        this.unit = unit;
    }
}
