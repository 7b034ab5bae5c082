/*
 * Request body that wraps one SystemMode under the JSON key "thermostatMode", given to the
 * constructor.
 */
package com.honeywell.granite.restclient.deviceAPIs.thermostatChangeableValues.request;

import app.model3.SystemMode;

import com.google.gson.annotations.SerializedName;

public class Mode {

    @SerializedName("thermostatMode")
    public SystemMode thermostatMode;

    public Mode(SystemMode mode) {
        this.thermostatMode = mode;
    }
}
