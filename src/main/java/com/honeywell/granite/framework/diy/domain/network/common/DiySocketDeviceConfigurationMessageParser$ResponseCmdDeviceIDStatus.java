package com.honeywell.granite.framework.diy.domain.network.common;

import x8.c_2;

class ResponseCmdDeviceIDStatus {
    @c_2("Cmd")
    public String Cmd;
    @c_2("Val")
    public String value;

    public ResponseCmdDeviceIDStatus() {
        Cmd =  "DeviceID";
    }
}
