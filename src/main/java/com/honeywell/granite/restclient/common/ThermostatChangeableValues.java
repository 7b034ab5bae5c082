package com.honeywell.granite.restclient.common;

import app.model3.HoldSetting;
import app.model3.SystemMode;

import x8.c_2;

/**
 *  Thermostat properties that can be changed by users.
 */
public class ThermostatChangeableValues {

    /**
     * Setpoint hold status.
     */
    @c_2("thermostatSetpointStatus")
    public HoldSetting thermostatSetpointStatus;

    /**
     * All fields are nullable. holdUntil and nextPeriodTime are plain strings and are not parsed
     * here.
     */
    @c_2("mode")
    public SystemMode mode;

    @c_2("heatSetpoint")
    public Float heatSetpoint;

    @c_2("coolSetpoint")
    public Float coolSetpoint;

    @c_2("endHeatSetpoint")
    public Float endHeatSetpoint;

    @c_2("endCoolSetpoint")
    public Float endCoolSetpoint;

    @c_2("holdUntil")
    public String holdUntil;

    @c_2("nextPeriodTime")
    public String nextPeriodTime;

    /**
     * heatCoolMode reuses SystemMode alongside mode.
     */
    @c_2("heatCoolMode")
    public SystemMode heatCoolMode;

    /**
     * These two flags also appear in SpecialModes.
     */
    @c_2("autoChangeoverActive")
    public Boolean  autoChangeoverActive;

    @c_2("emergencyHeatActive")
    public Boolean  emergencyHeatActive;
}
