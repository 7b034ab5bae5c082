package com.honeywell.granite.framework.diy.domain.network.common;

import x8.c_2;

class CmdSetName {
    @c_2("Cmd")
    public String Cmd;
    @c_2("RoomName")
    private String roomName;

    public CmdSetName(String roomName) {
        Cmd = "SetName";
        this.roomName = roomName;
    }
}
