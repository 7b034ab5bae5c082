package com.honeywell.granite.framework.diy.domain.network.common;

import x8.c_2;

class CmdCancelWelsaLinCmd {
    @c_2("Cmd")
    public String Cmd;

    private CmdCancelWelsaLinCmd(){
        Cmd = "CancelEnrolMode";
    }

}
