package com.honeywell.granite.framework.diy.domain.network.common;

import x8.c_2;

class CmdAssociateAccessoryCmd {
    @c_2("Cmd")
    public String Cmd;
    @c_2("RoomName")
    private String roomName;
    @c_2("RoomID")
    private Integer roomId;

    public CmdAssociateAccessoryCmd(String roomName, Integer roomId) {
        Cmd = "AssocAcc";
        this.roomName = roomName;
        this.roomId = roomId;
    }
}
