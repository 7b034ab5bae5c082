package com.honeywell.granite.framework.diy.domain.network.common;

import java.util.Map;

import x8.c_2;

class CmdSetUserTerminalConfiguration {
    @c_2("Cmd")
    public String Cmd;
    @c_2("UserWires")
    public Map<String, Boolean> wiresConfig;

    public CmdSetUserTerminalConfiguration(Map wiresConfig) {
        Cmd = "UserWires";
        this.wiresConfig = wiresConfig;
    }
}
