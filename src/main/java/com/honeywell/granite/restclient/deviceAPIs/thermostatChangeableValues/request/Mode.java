package com.honeywell.granite.restclient.deviceAPIs.thermostatChangeableValues.request;

import app.model3.SystemMode;

import x8.c_2;

public class Mode {

    @c_2("thermostatMode")
    public SystemMode thermostatMode;

    /**
     * Wraps a single system mode; a null mode is stored without any check.
     */
    public Mode(SystemMode mode) {
        this.thermostatMode = mode;
    }
}
