/*
 * Holds one OTA as Gson reads it: its id, name, time triggers, and the setpoints and fan mode it
 * carries. The setpoints are boxed Float, so an unset one is null rather than 0.
 */
package com.honeywell.granite.restclient.common;

import app.model3.VentilationMode;

import com.google.gson.annotations.SerializedName;

public class OtaResponse {

    /**
     * Key matching is case-sensitive, so only "OTAID" in upper case fills this field.
     */
    @SerializedName("OTAID")
    public Integer OTAID;

    @SerializedName("name")
    public String name;

    @SerializedName("timeTriggers")
    public TimeTriggers[] timeTriggers;

    @SerializedName("heatSetpoint")
    public Float heatSetpoint;

    @SerializedName("coolSetpoint")
    public Float coolSetpoint;

    @SerializedName("dehumidifierSetpoint")
    public Float dehumidifierSetpoint;

    @SerializedName("humidifierSetpoint")
    public Float humidifierSetpoint;

    @SerializedName("fanMode")
    public VentilationMode fanMode;

    @SerializedName("smartSetpoint")
    public Boolean smartSetpoint;
}
