package com.honeywell.granite.framework.diy.domain.network.common;

import x8.c_2;

class CmdSetDeviceId {
    @c_2("Cmd")
    public String Cmd;
    @c_2("Val")
    private String deviceIdVal;

    public CmdSetDeviceId(String deviceIdVal) {
        Cmd = "DeviceID";
        this.deviceIdVal = deviceIdVal;
    }
}
