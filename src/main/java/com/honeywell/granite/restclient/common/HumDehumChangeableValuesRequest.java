package com.honeywell.granite.restclient.common;

import app.model3.CirculationMode;

import com.google.gson.annotations.SerializedName;

/**
 * changeableValues setpoint and mode.
 */
public class HumDehumChangeableValuesRequest {

    /**
    * Setpoint.
    */
   @SerializedName("setpoint")
   public Integer setpoint;

    /**
     * Mode.
     */
    @SerializedName("mode")
    public CirculationMode mode;

}
