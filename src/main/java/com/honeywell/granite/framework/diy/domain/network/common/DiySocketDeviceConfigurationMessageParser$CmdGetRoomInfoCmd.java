package com.honeywell.granite.framework.diy.domain.network.common;

import x8.c_2;

class CmdGetRoomInfoCmd {
    @c_2("Cmd")
    public String Cmd;

    private CmdGetRoomInfoCmd(){
        Cmd = "RoomInfo";
    }
}
