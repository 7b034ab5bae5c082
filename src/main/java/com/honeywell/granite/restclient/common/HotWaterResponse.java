/*
 * Carries a device id, its hot-water state and the current schedule period, each filled by Gson
 * from the named JSON keys.
 */
package com.honeywell.granite.restclient.common;

import com.google.gson.annotations.SerializedName;

public class HotWaterResponse {
    @SerializedName("deviceID")
    public String mDeviceID;

    @SerializedName("dhw")
    public DhwResponse mDhwResponse;

    public @SerializedName("currentSchedulePeriod")
    CurrentSchedulePeriod mCurrentSchedulePeriod;

}
