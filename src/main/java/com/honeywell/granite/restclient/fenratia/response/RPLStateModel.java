package com.honeywell.granite.restclient.fenratia.response;

import com.google.gson.annotations.SerializedName;

/**
 * Object representing the state model from the response
 *
 */

@SuppressWarnings("WeakerAccess")
public class RPLStateModel {

    @SerializedName("stateName")
    public String mStateName;

    @SerializedName("stateCode")
    public String mStateCode;

    /**
     * Unlike the city id, the state id is an int.
     */
    @SerializedName("stateId")
    public int mStateId;
}
