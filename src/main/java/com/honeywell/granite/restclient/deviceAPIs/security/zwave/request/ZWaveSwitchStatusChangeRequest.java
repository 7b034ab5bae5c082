/*
 * Request body that pairs a free-form string under "value" with an OnOffState under "state". The
 * constructor sets both, and the state's JSON form is whatever Gson produces for that type.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.zwave.request;

import toggle.OnOffState;

import com.google.gson.annotations.SerializedName;

public class ZWaveSwitchStatusChangeRequest {

    @SerializedName("value")
    public String mStatusValue;

    @SerializedName("state")
    public OnOffState mState;

    public ZWaveSwitchStatusChangeRequest(String statusValue, OnOffState state) {
        this.mStatusValue = statusValue;
        this.mState = state;
    }
}
