package com.honeywell.granite.framework.diy.domain.network.common;

import x8.c_2;

class CmdGetAll {
    @c_2("Cmd")
    private String Cmd;
    @c_2("UI")
    private String uiType;
    @c_2("Range")
    boolean Range;

    private CmdGetAll() {
        this.Cmd = "GetAll";
        this.uiType = "Init";
    }
}
