package com.honeywell.granite.restclient.common;

import app.model3.VentilationMode;

import x8.c_2;

/**
 * One OTA entry with its time triggers, target setpoints and fan mode.
 */
public class OtaResponse {

    @c_2("OTAID")
    public Integer OTAID;

    @c_2("name")
    public String name;

    @c_2("timeTriggers")
    public TimeTriggers[] timeTriggers;

    /**
     * Setpoints are Float and stay null when not set. Unboxing a null one throws.
     */
    @c_2("heatSetpoint")
    public Float heatSetpoint;

    @c_2("coolSetpoint")
    public Float coolSetpoint;

    @c_2("dehumidifierSetpoint")
    public Float dehumidifierSetpoint;

    @c_2("humidifierSetpoint")
    public Float humidifierSetpoint;

    @c_2("fanMode")
    public VentilationMode fanMode;

    @c_2("smartSetpoint")
    public Boolean smartSetpoint;
}
