package com.honeywell.granite.framework.diy.domain.network.common;

import java.util.Map;

import x8.c_2;

class ResponseCmdSensedTerminal {
    @c_2("Cmd")
    public String Cmd;
    @c_2("SensedTerminals")
    public Map<String, String> sensedTerminals;

    public ResponseCmdSensedTerminal() {
        Cmd = "GetSensedTerminals";
    }
}
