/*
 * Lists the ventilation modes; toString returns the same string Gson reads and writes, so OFF
 * prints as Off.
 */
package com.honeywell.granite.restclient.titan.device.response.stat.status;

import com.google.gson.annotations.SerializedName;
public enum VentilationSettingModeType {
    @SerializedName("On") ON("On"),
    @SerializedName("Off") OFF("Off"),
    @SerializedName("Auto") AUTO("Auto");

    private String value;
    VentilationSettingModeType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
