package com.honeywell.granite.restclient.hotWater.request;

import x8.c_2;

public class SystemSwitchRequest {
    /**
     * Takes a free string, and the switch value is not validated here.
     */
    public SystemSwitchRequest(String systemSwitch) {
        this.systemSwitch = systemSwitch;
    }

    @c_2("systemSwitch")
    public String systemSwitch;
}
