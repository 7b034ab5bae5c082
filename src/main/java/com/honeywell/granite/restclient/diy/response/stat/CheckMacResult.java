package com.honeywell.granite.restclient.diy.response.stat;

import x8.c_2;

/**
 * Same shape as CommTaskStateResult; state is kept as a raw string.
 */
public class CheckMacResult {

    @c_2("state")
    public String mState;
}
