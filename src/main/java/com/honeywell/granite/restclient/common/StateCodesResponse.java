/*
 * Wraps the array of state name and code pairs.
 */
package com.honeywell.granite.restclient.common;

import com.google.gson.annotations.SerializedName;

public class StateCodesResponse{
    @SerializedName("stateResponse")
    public StateCode[] mStateResponse;
}
