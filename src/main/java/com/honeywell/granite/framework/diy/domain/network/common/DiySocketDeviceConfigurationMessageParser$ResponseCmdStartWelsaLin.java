package com.honeywell.granite.framework.diy.domain.network.common;

import x8.c_2;

class ResponseCmdStartWelsaLin {
    @c_2("Cmd")
    private String Cmd;
    @c_2("AccType")
    public int accType;
    @c_2("EnrolStatus")
    public int enrolStatus;
    @c_2("Error")
    public int error;
}
