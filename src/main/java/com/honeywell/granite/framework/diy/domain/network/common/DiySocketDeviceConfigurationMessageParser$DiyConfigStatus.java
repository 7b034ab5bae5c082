package com.honeywell.granite.framework.diy.domain.network.common;

import x8.c_2;

class DiyConfigStatus {
    @c_2("Cmd")
    private String Cmd;
    @c_2("Module")
    private int module;

    public DiyConfigStatus(int module) {
        this.Cmd = "DIYConfigStatus";
        this.module = module;
    }
}
