/*
 * Maps a device's rebate eligibility. The primitive boolean reads as false when the key is absent.
 */
package com.honeywell.granite.restclient.marketplace.response;

import com.google.gson.annotations.SerializedName;

public class RebatesStatusResponse {
    @SerializedName(value = "deviceId")
    public String deviceId;
    @SerializedName(value = "eligibleForRebate")
    public boolean eligibleForRebate;
}
