/*
 * Body with one primitive flag, so Gson always writes enabled as true or false.
 */
package com.honeywell.granite.restclient.integratedheatingsystem.request;

import com.google.gson.annotations.SerializedName;

public class EnableDevicePairRequest {
    public EnableDevicePairRequest(boolean enabled) {
        this.enabled = enabled;
    }

    @SerializedName("enabled")
    public boolean enabled;
}
