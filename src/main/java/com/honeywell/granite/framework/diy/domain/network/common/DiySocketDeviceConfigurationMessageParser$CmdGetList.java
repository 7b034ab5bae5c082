package com.honeywell.granite.framework.diy.domain.network.common;

import x8.c_2;

class CmdGetList {
    @c_2("Cmd")
    private String Cmd;

    @c_2("IDs")
    int[] IDs;

    @c_2("Range")
    boolean Range;

    private CmdGetList() {
        this.Cmd = "GetList";
    }
}
