package com.honeywell.granite.restclient.titan.device.response.stat.status;

import json.JsonName;

public enum ThermostatModeType {
    @JsonName("EmergencyHeat") EMERGENCY_HEAT("EmergencyHeat"),
    @JsonName("Heat") HEAT("Heat"),
    @JsonName("Off") OFF("Off"),
    @JsonName("Cool") COOL("Cool"),
    @JsonName("Auto") AUTO("Auto");

    private String value;

    ThermostatModeType(String value) {
        this.value = value;
    }

    /**
     * Each constant returns the same string its JsonName binds, so text output matches the
     * serialized form.
     */
    @Override
    public String toString() {
        return value;
    }
}
