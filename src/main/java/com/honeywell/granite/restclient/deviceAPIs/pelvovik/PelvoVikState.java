/*
 * Nested state with the success flag, last motion time and snapshot URL kept as strings, plus a
 * nested error object. Because the success flag is text and not a boolean, callers must compare
 * its string value.
 */
package com.honeywell.granite.restclient.deviceAPIs.pelvovik;

import com.google.gson.annotations.SerializedName;

public class PelvoVikState {

    @SerializedName("isSuccess")
    public String mIsSuccess;

    @SerializedName("lastMotionDetectedTime")
    public String mLastMotionDetectedTime;

    @SerializedName("snapshotUrl")
    public String mSnapshotUrl;

    @SerializedName("error")
    public PartnerDeviceError mError;
}
