package com.honeywell.granite.framework.diy.domain.network.common;

import x8.c_2;

class CmdPagingAccessoryCmd {
    @c_2("Cmd")
    public String Cmd;
    @c_2("AccType")
    private Integer mAccType;
    @c_2("AccInstance")
    private Integer mAccInstance;
    public CmdPagingAccessoryCmd(Integer accType, Integer accInstance) {
        Cmd = "PageAcc";
        this.mAccType = accType;
        this.mAccInstance = accInstance;
    }
}
