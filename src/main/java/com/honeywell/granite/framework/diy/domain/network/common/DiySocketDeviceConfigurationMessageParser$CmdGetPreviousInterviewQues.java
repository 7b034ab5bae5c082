package com.honeywell.granite.framework.diy.domain.network.common;

import x8.c_2;

class CmdGetPreviousInterviewQues {
    @c_2("Cmd")
    private String Cmd;
    @c_2("UI")
    private String uiType;
    @c_2("ID")
    private int ID;
    @c_2("Range")
    private boolean Range;

    public CmdGetPreviousInterviewQues(int ID, boolean Range) {
        this.Cmd = "GetPreviousInterviewId";
        this.uiType = "Init";
        this.ID = ID;
        this.Range = Range;
    }
}
