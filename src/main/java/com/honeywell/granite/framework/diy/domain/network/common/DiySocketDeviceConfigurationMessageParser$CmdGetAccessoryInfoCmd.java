package com.honeywell.granite.framework.diy.domain.network.common;

import x8.c_2;

class CmdGetAccessoryInfoCmd {
    @c_2("Cmd")
    public String Cmd;

    private CmdGetAccessoryInfoCmd(){
        Cmd = "AccInfo";
    }
}
