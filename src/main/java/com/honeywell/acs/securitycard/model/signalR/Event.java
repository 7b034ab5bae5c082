package com.honeywell.acs.securitycard.model.signalR;

import com.google.gson.annotations.SerializedName;

import json.elements.s_2;

/**
 * Gson model of one entry in a notification's "events" array.
 */
public class Event {
    @SerializedName("operation")
    public Operation mOperation;

    @SerializedName("data")
    public s_2 mData;

    public Event() {
    }
}
