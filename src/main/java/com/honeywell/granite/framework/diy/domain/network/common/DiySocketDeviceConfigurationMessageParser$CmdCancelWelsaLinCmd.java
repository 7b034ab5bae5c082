package com.honeywell.granite.framework.diy.domain.network.common;

import com.google.gson.annotations.SerializedName;

class CmdCancelWelsaLinCmd {
    @SerializedName("Cmd")
    public String Cmd;

    private CmdCancelWelsaLinCmd(){
        Cmd = "CancelEnrolMode";
    }

}
