package com.honeywell.granite.restclient.common;

import app.model3.SensorStatus;
import app.model3.SystemMode;
import app.model3.TemperatureUnit;

import x8.c_2;

/**
 *   Thermostat attached to the device
 */
public class ThermostatResponse {

    /**
     * Thermostat allowed modes.
     */
    @c_2("allowedModes")
    public SystemMode[] allowedModes;

    /**
     * Unit for temperature.
     */
    @c_2("units")
    public TemperatureUnit units;

    /**
     * outdoorTemperature
     */
    @c_2("outdoorTemperature")
    public Float outdoorTemperature;

    /**
     * maxHeatSetpoint
     */
    @c_2("maxHeatSetpoint")
    public Float maxHeatSetpoint;

    /**
     * minHeatSetpoint
     */
    @c_2("minHeatSetpoint")
    public Float minHeatSetpoint;

    /**
     * maxCoolSetpoint
     */
    @c_2("maxCoolSetpoint")
    public Float maxCoolSetpoint;

    /**
     * minCoolSetpoint
     */
    @c_2("minCoolSetpoint")
    public Float minCoolSetpoint;

    /**
     * deadband
     */
    @c_2("deadband")
    public Float deadband;

    /**
     * Changeable values.
     */
    @c_2("changeableValues")
    public ThermostatChangeableValues changeableValues;

    /**
     * Boolean, so it is null when unset. The setpoint limits above are Float and may also be null,
     * so check them before comparing a setpoint against them.
     */
    @c_2("hasDualSetpointStatus")
    public Boolean hasDualSetpointStatus;

    /**
     * IndoorHumidity
     */
    @c_2("indoorHumidity")
    public Float indoorHumidity;

    /**
     * indoor Humidity Status
     */
    @c_2("indoorHumidityStatus")
    public SensorStatus indoorHumidityStatus;

    /**
     * Smart Away Values
     */
    @c_2("smartAway")
    public SmartAwayResponse smartAway;

    /**
     * IndoorTemperature
     */
    @c_2("indoorTemperature")
    public Float indoorTemperature;

    /**
     * Current run state, with mode and fan request flags, each of which may be null.
     */
    @c_2("operationStatus")
    public OperationStatus mOperationStatus;

}
