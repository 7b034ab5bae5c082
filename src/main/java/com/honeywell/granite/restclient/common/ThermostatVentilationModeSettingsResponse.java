package com.honeywell.granite.restclient.common;

import app.model3.FanMode;

import x8.c_2;

/**
 * Every field is boxed, so any value may be null; check before unboxing.
 */
public class ThermostatVentilationModeSettingsResponse
{
    @c_2("changeableValues")
    public FanMode changeableValues;
    @c_2("ventilationBoostTimer")
    public Integer ventilationBoostTimer;
    @c_2("ventilationCoreTimer")
    public Integer ventilationCoreTimer;
    @c_2("ventilationFanRequested")
    public Boolean ventilationFanRequested;
    @c_2("ventilationSpeed")
    public Float ventilationSpeed;
    @c_2("ventilationTimer")
    public Integer ventilationTimer;
}
