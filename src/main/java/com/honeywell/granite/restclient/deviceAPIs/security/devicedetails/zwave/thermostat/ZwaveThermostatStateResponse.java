/*
 * Gson reads this thermostat state: connected and replace-mode flags plus a PowerState value,
 * which is null when its key is absent.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.zwave.thermostat;

import app.power.PowerState;

import com.google.gson.annotations.SerializedName;

public class ZwaveThermostatStateResponse {

    /**
     * These booleans default to false if their keys are missing.
     */
    @SerializedName("inReplaceMode")
    private boolean inReplaceMode;
    @SerializedName("isConnected")
    private boolean isConnected;
    @SerializedName("value")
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
