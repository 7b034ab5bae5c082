package com.honeywell.granite.framework.diy.domain.network.common;

import x8.c_2;

class ResponseCmdGetRoomInfo {
    @c_2("Cmd")
    private String Cmd;
    @c_2("ID")
    public int id;
    @c_2("name")
    public String name;
}
