package com.honeywell.granite.framework.diy.domain.network.common;

import x8.c_2;

class ResponseCmdRemoveAccessory {
    @c_2("Cmd")
    private String Cmd;
    @c_2("Result")
    private int result;

    private ResponseCmdRemoveAccessory() {
    }
}
