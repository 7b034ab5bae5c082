/*
 * Models a thermostat reply: the allowed modes, unit, indoor and outdoor readings, setpoint limits
 * and deadband, plus nested changeable values, smart-away state and operation status. The min and
 * max limits come straight from the reply; nothing here clamps changeableValues against them. All
 * members are boxed or objects, so any missing key reads as null.
 */
package com.honeywell.granite.restclient.common;

import app.model3.SensorStatus;
import app.model3.SystemMode;
import app.model3.TemperatureUnit;

import com.google.gson.annotations.SerializedName;

/**
 *   Thermostat attached to the device
 */
public class ThermostatResponse {

    /**
     * Thermostat allowed modes.
     */
    @SerializedName("allowedModes")
    public SystemMode[] allowedModes;

    /**
     * Unit for temperature.
     */
    @SerializedName("units")
    public TemperatureUnit units;

    /**
     * outdoorTemperature
     */
    @SerializedName("outdoorTemperature")
    public Float outdoorTemperature;

    /**
     * maxHeatSetpoint
     */
    @SerializedName("maxHeatSetpoint")
    public Float maxHeatSetpoint;

    /**
     * minHeatSetpoint
     */
    @SerializedName("minHeatSetpoint")
    public Float minHeatSetpoint;

    /**
     * maxCoolSetpoint
     */
    @SerializedName("maxCoolSetpoint")
    public Float maxCoolSetpoint;

    /**
     * minCoolSetpoint
     */
    @SerializedName("minCoolSetpoint")
    public Float minCoolSetpoint;

    /**
     * deadband
     */
    @SerializedName("deadband")
    public Float deadband;

    /**
     * Changeable values.
     */
    @SerializedName("changeableValues")
    public ThermostatChangeableValues changeableValues;

    /**
     * A boxed flag; null when absent, which is not the same as false.
     */
    @SerializedName("hasDualSetpointStatus")
    public Boolean hasDualSetpointStatus;

    /**
     * IndoorHumidity
     */
    @SerializedName("indoorHumidity")
    public Float indoorHumidity;

    /**
     * indoor Humidity Status
     */
    @SerializedName("indoorHumidityStatus")
    public SensorStatus indoorHumidityStatus;

    /**
     * Smart Away Values
     */
    @SerializedName("smartAway")
    public SmartAwayResponse smartAway;

    /**
     * IndoorTemperature
     */
    @SerializedName("indoorTemperature")
    public Float indoorTemperature;

    /**
     * Filled from the "operationStatus" key with the current mode and the fan request flags.
     */
    @SerializedName("operationStatus")
    public OperationStatus mOperationStatus;

}
