package com.honeywell.granite.restclient.titan.device.response.stat.status;

import json.JsonName;

public enum VentilationSettingModeType {
    @JsonName("On") ON("On"),
    @JsonName("Off") OFF("Off"),
    @JsonName("Auto") AUTO("Auto");

    private String value;
    VentilationSettingModeType(String value) {
        this.value = value;
    }

    /**
     * toString returns exactly the string its JsonName binds.
     */
    @Override
    public String toString() {
        return value;
    }
}
