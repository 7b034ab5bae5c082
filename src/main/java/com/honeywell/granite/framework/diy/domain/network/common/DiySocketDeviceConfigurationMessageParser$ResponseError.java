package com.honeywell.granite.framework.diy.domain.network.common;

import x8.c_2;

class ResponseError {
    public static final String UI_ERROR = "UI out of range";

    @c_2("Cmd")
    String Cmd;
    @c_2("Msg")
    private String Msg;

    private ResponseError() {
    }

    public String getMsg() {
        return Msg;
    }
}
