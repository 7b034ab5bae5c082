package com.honeywell.granite.restclient.titan.diy.response.stat;

import x8.c_2;

public class Wifi9KGenerateChallengeResponse {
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
    /**
     * A boxed Double, so an unset value stays null. mMultipleDevices is primitive and reads false.
     */
    @c_2("expectedSetpoint")
    public Double mExpectedSetpoint;
    @c_2("verifyUntil")
    public String mVerifyUntil;
}
