package com.honeywell.granite.restclient.deviceAPIs.security.zwave.request;

import toggle.OnOffState;

import x8.c_2;

public class ZWaveSwitchStatusChangeRequest {

    @c_2("value")
    public String mStatusValue;

    @c_2("state")
    public OnOffState mState;

    /**
     * Both values are stored as given and neither is checked for null.
     */
    public ZWaveSwitchStatusChangeRequest(String statusValue, OnOffState state) {
        this.mStatusValue = statusValue;
        this.mState = state;
    }
}
