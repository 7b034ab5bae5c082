package com.honeywell.granite.restclient.common;

import x8.c_2;

/**
 * One state entry: a display name and a code, both strings.
 */
public class StateCode {
    @c_2("stateName")
    public String mName;

    @c_2("stateCode")
    public String mCode;
}
