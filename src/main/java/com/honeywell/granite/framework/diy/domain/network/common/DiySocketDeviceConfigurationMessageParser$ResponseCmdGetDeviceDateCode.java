package com.honeywell.granite.framework.diy.domain.network.common;

import x8.c_2;

class ResponseCmdGetDeviceDateCode {
    @c_2("Cmd")
    public String Cmd;
    @c_2("DateCode")
    private String dateCode;

    public String getDateCode(){
        return dateCode;
    }
}
