/*
 * Body with one systemSwitch string; its value is not checked here.
 */
package com.honeywell.granite.restclient.hotWater.request;

import com.google.gson.annotations.SerializedName;

public class SystemSwitchRequest {
    public SystemSwitchRequest(String systemSwitch) {
        this.systemSwitch = systemSwitch;
    }

    @SerializedName("systemSwitch")
    public String systemSwitch;
}
