/*
 * Challenge-generation reply mapped by Gson; it has the same JSON keys and field types as
 * Wifi9KGetChallengeResponse.
 */
package com.honeywell.granite.restclient.titan.diy.response.stat;

import com.google.gson.annotations.SerializedName;

public class Wifi9KGenerateChallengeResponse {
    @SerializedName("status")
    public String mStatus;
    @SerializedName("requiredUserAction")
    public String mRequiredUserAction;
    @SerializedName("multipleDevices")
    public boolean mMultipleDevices;
    @SerializedName("setpointKind")
    public String mSetpointKind;
    @SerializedName("displayUnit")
    public String mDisplayUnit;
    /**
     * Boxed, so a reply without expectedSetpoint leaves null here rather than 0.0; check before
     * unboxing.
     */
    @SerializedName("expectedSetpoint")
    public Double mExpectedSetpoint;
    @SerializedName("verifyUntil")
    public String mVerifyUntil;
}
