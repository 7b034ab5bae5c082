package com.honeywell.granite.framework.diy.domain.network.common;

import x8.c_2;

class ResponseCmdGetName {
    @c_2("Cmd")
    public String Cmd;
    @c_2("RoomName")
    private String roomName;

    public String  getRoomName(){
        return roomName;
    }
}
