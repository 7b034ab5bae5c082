package com.honeywell.granite.framework.diy.domain.network.common;

import x8.c_2;

class ResponseCmdSetName {
    @c_2("Cmd")
    public String cmd;
    @c_2("Result")
    public int result;
}
