/*
 * Enumerates the thermostat modes; each constant's SerializedName and stored value hold the same
 * string, so Gson output and toString agree, as when HEAT reads and prints as Heat.
 */
package com.honeywell.granite.restclient.titan.device.response.stat.status;

import com.google.gson.annotations.SerializedName;
public enum ThermostatModeType {
    @SerializedName("EmergencyHeat") EMERGENCY_HEAT("EmergencyHeat"),
    @SerializedName("Heat") HEAT("Heat"),
    @SerializedName("Off") OFF("Off"),
    @SerializedName("Cool") COOL("Cool"),
    @SerializedName("Auto") AUTO("Auto");

    private String value;

    ThermostatModeType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
