package com.honeywell.granite.framework.diy.domain.network.common;

import x8.c_2;

class CmdSession {
    @c_2("Cmd")
    private String Cmd;
    @c_2("Connection")
    private boolean Connection;

    public CmdSession( boolean Connection) {
        this.Cmd = "Session";
        this.Connection = Connection;
    }
}
