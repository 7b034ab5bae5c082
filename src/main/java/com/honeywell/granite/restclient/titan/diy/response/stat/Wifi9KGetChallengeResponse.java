/*
 * Challenge-status reply mapped by Gson; the status, required action, setpoint kind, display unit
 * and verifyUntil values all arrive as strings.
 */
package com.honeywell.granite.restclient.titan.diy.response.stat;

import com.google.gson.annotations.SerializedName;

public class Wifi9KGetChallengeResponse {
    @SerializedName("status")
    public String mStatus;
    @SerializedName("requiredUserAction")
    public String mRequiredUserAction;
    /**
     * Primitive boolean, so an absent multipleDevices key reads as false and cannot be told apart
     * from an explicit false.
     */
    @SerializedName("multipleDevices")
    public boolean mMultipleDevices;
    @SerializedName("setpointKind")
    public String mSetpointKind;
    @SerializedName("displayUnit")
    public String mDisplayUnit;
    @SerializedName("expectedSetpoint")
    public Double mExpectedSetpoint;

    @SerializedName("verifyUntil")
    public String mVerifyUntil;


}
