package com.honeywell.granite.framework.diy.domain.network.common;

import x8.c_2;

class ResponseDiyConfigStatus {
    @c_2("Cmd")
    private String Cmd;
    @c_2("Module")
    private int module;

    public int getModule() {
        return module;
    }
}
