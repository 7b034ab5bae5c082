package com.honeywell.granite.framework.diy.domain.network.common;

import x8.c_2;

class CmdSetInterviewQues {

    @c_2("Cmd")
    private String Cmd;
    @c_2("ID")
    private Integer ID;
    @c_2("Value")
    private Integer Value;

    public CmdSetInterviewQues(int ID, Integer Value) {
        this.Cmd = "SetInterviewID";
        this.ID = ID;
        this.Value = Value;
    }
}
