package com.honeywell.granite.framework.diy.domain.network.common;

import x8.c_2;

class CmdSet {

    @c_2("Cmd")
    private String Cmd;
    @c_2("ID")
    private Integer ID;
    @c_2("Value")
    private Integer Value;

    public CmdSet(int ID, Integer Value) {
        this.Cmd = "Set";
        this.ID = ID;
        this.Value = Value;
    }
}
