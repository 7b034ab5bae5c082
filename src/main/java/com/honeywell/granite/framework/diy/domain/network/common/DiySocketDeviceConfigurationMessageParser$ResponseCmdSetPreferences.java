package com.honeywell.granite.framework.diy.domain.network.common;

import x8.c_2;

class ResponseCmdSetPreferences extends ResponseCmdGetPreferences{
    @c_2("Result")
    public int result;

    public ResponseCmdSetPreferences(){

    }
}
