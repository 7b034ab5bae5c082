/*
 * Ventilation settings mapped from JSON by Gson, pairing the allowed fan mode with timer, speed
 * and fan-request values.
 */
package com.honeywell.granite.restclient.common;

import app.model3.FanMode;

import com.google.gson.annotations.SerializedName;

public class ThermostatVentilationModeSettingsResponse
{
    /**
     * Holds a single FanMode value despite the plural name. Every field is a boxed type, so a key
     * missing from the JSON leaves null rather than zero.
     */
    @SerializedName("changeableValues")
    public FanMode changeableValues;
    @SerializedName("ventilationBoostTimer")
    public Integer ventilationBoostTimer;
    @SerializedName("ventilationCoreTimer")
    public Integer ventilationCoreTimer;
    @SerializedName("ventilationFanRequested")
    public Boolean ventilationFanRequested;
    @SerializedName("ventilationSpeed")
    public Float ventilationSpeed;
    @SerializedName("ventilationTimer")
    public Integer ventilationTimer;
}
