package com.honeywell.granite.framework.diy.domain.network.common;

import x8.c_2;

class ResponseComplete {
    @c_2("Cmd")
    String Cmd;

    private ResponseComplete() {
    }
}
