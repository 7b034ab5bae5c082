package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.zwave.thermostat;

import app.power.PowerState;

import x8.c_2;

public class ZwaveThermostatStateResponse {

    @c_2("inReplaceMode")
    private boolean inReplaceMode;
    @c_2("isConnected")
    private boolean isConnected;
    /**
     * value is an object type and can be null. isConnected and inReplaceMode are primitives that
     * default to false.
     */
    @c_2("value")
    private PowerState value;

    public final PowerState getValue() {
        return value;
    }
    public final boolean isConnected() {
        return isConnected;
    }
    public final boolean getInReplaceMode() {
        return inReplaceMode;
    }
}
