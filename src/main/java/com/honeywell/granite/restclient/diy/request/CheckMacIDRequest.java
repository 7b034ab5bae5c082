package com.honeywell.granite.restclient.diy.request;

import x8.c_2;

public class CheckMacIDRequest {

    @c_2("macID")
    public String mMacID;

    @c_2("macCRC")
    public String mMacCRC;

    /**
     * The delta is in seconds. As an int it reads 0 when unset.
     */
    @c_2("deltaTInSeconds")
    public int mDeltaTInSeconds;
}
