package com.honeywell.granite.restclient.deviceAPIs.pelvovik;

import x8.c_2;

public class PelvoVikState {

    /**
     * The success flag is text, not a boolean, so test it by string comparison.
     */
    @c_2("isSuccess")
    public String mIsSuccess;

    @c_2("lastMotionDetectedTime")
    public String mLastMotionDetectedTime;

    @c_2("snapshotUrl")
    public String mSnapshotUrl;

    @c_2("error")
    public PartnerDeviceError mError;
}
