/*
 * Gson model of one notification event: an Operation descriptor, plus its data kept as a generic
 * JsonElement tree.
 */
package com.honeywell.acs.securitycard.model.signalR;

import com.google.gson.annotations.SerializedName;

import com.google.gson.JsonElement;

public class Event {
    @SerializedName("operation")
    public Operation mOperation;

    @SerializedName("data")
    public JsonElement mData;

    public Event() {
    }
}
