package com.honeywell.granite.framework.diy.domain.network.common;

import x8.c_2;

class ResponseCmdDeviceInfo {
    @c_2("Cmd")
    private String Cmd;
    @c_2("Model")
    String Model;
    @c_2("Ver")
    int Ver;
    @c_2("SwVer")
    String SwVer;

    private ResponseCmdDeviceInfo() {
    }
}
