package com.honeywell.granite.restclient.titan.diy.response;

import x8.c_2;

public class CustomData {
    /**
     * The only field, and it stays null until set.
     */
    @c_2("deviceId")
    public String deviceId;
}
