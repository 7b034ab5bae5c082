package com.honeywell.granite.framework.diy.domain.network.common;

import x8.c_2;

class ResponseCmdGetAccInfo {
    @c_2("Cmd")
    private String Cmd;
    @c_2("AccType")
    public int accType;
    @c_2("AccInstance")
    public int accInstance;
    @c_2("AssocRoomID")
    public int assocRoomId;
}
