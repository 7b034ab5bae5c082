package com.honeywell.granite.framework.diy.domain.network.common;

import x8.c_2;

class ResponseCmdCancelWelsaLin {
    @c_2("Cmd")
    private String Cmd;
    @c_2("Result")
    public int result;
}
