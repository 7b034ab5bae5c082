package com.honeywell.granite.restclient.fenratia.response;

import x8.c_2;

/**
 * Object representing the state model from the response
 *
 */

@SuppressWarnings("WeakerAccess")
public class RPLStateModel {

    @c_2("stateName")
    public String mStateName;

    @c_2("stateCode")
    public String mStateCode;

    /**
     * Unlike the city id, the state id is an int.
     */
    @c_2("stateId")
    public int mStateId;
}
