package com.honeywell.granite.restclient.common;

import java.io.Serializable;

import app.model3.VentilationMode;

import x8.c_2;

/**
 * Serializable, so the nested definition must stay Serializable too, or writing this object fails.
 */
public class StatFanSpeed implements Serializable {

    @c_2("item")
    public String label;

    @c_2("value")
    public FanSpeedDefinition fanSpeedDefinition;

    public static class FanSpeedDefinition implements Serializable {

        @c_2("speed")
        public Integer speedValue;

        @c_2("mode")
        public VentilationMode mode;
    }
}
