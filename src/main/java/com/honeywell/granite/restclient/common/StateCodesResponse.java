package com.honeywell.granite.restclient.common;

import x8.c_2;

/**
 * Array of state name and code pairs. It is null when not set.
 */
public class StateCodesResponse{
    @c_2("stateResponse")
    public StateCode[] mStateResponse;
}
