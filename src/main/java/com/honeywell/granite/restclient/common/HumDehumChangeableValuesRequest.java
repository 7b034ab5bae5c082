package com.honeywell.granite.restclient.common;

import app.model3.CirculationMode;

import x8.c_2;

/**
 * changeableValues setpoint and mode.
 */
public class HumDehumChangeableValuesRequest {

    /**
    * Setpoint.
    */
   @c_2("setpoint")
   public Integer setpoint;

    /**
     * Mode.
     */
    @c_2("mode")
    public CirculationMode mode;

}
