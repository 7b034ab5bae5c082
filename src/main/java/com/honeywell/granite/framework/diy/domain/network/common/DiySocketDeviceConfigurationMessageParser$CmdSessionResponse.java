package com.honeywell.granite.framework.diy.domain.network.common;

import x8.c_2;

class CmdSessionResponse {
    @c_2("Cmd")
    String Cmd;
    @c_2("Connected")
    boolean Connected;

    public CmdSessionResponse(boolean Connection) {
        this.Cmd = "Session";
        this.Connected = Connection;
    }
}
