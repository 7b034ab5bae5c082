package com.honeywell.granite.framework.diy.domain.network.common;

import x8.c_2;

class CmdRemoveAccessoryCmd {
    @c_2("Cmd")
    public String Cmd;
    @c_2("AccType")
    private Integer mAccType;
    @c_2("AccInstance")
    private Integer mAccInstance;
    public CmdRemoveAccessoryCmd(Integer accType, Integer accInstance) {
        Cmd = "RemoveAcc";
        this.mAccType = accType;
        this.mAccInstance = accInstance;
    }
}
