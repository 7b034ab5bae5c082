package com.honeywell.granite.restclient.titan.diy.response.stat;

import x8.c_2;

/**
 * Same fields and keys as Wifi9KGenerateChallengeResponse, but the two types are unrelated.
 */
public class Wifi9KGetChallengeResponse {
    @c_2("status")
    public String mStatus;
    @c_2("requiredUserAction")
    public String mRequiredUserAction;
    @c_2("multipleDevices")
    public boolean mMultipleDevices;
    @c_2("setpointKind")
    public String mSetpointKind;
    @c_2("displayUnit")
    public String mDisplayUnit;
    @c_2("expectedSetpoint")
    public Double mExpectedSetpoint;

    @c_2("verifyUntil")
    public String mVerifyUntil;


}
