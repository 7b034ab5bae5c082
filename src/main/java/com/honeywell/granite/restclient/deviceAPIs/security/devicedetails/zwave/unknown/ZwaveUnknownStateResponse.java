/*
 * Gson reads this state for the unknown-type response: two flags and a plain int value.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.zwave.unknown;

import com.google.gson.annotations.SerializedName;

public class ZwaveUnknownStateResponse {

    @SerializedName("inReplaceMode")
    private boolean inReplaceMode;
    @SerializedName("isConnected")
    private boolean isConnected;
    /**
     * A primitive int, so a missing value reads as 0, which cannot be told apart from a sent 0.
     */
    @SerializedName("value")
    private int value;

    public final int getValue() {
        return value;
    }
    public final boolean isConnected() {
        return isConnected;
    }
    public final boolean getInReplaceMode() {
        return inReplaceMode;
    }
}
