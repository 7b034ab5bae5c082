/*
 * Fault payload with a status string and a numeric code. Only the code has a getter.
 */
package com.honeywell.granite.restclient.signalr.caspian;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public final class CaspianFaultStatus {
    @SerializedName(value = "Status")
    private String mStatus;

    /**
     * The code is boxed, so a missing key gives null rather than 0.
     */
    @SerializedName(value = "Code")
    private Integer mCode;

    public final Integer getCode() {
        return mCode;
    }
}
