/*
 * Request body that starts a discovery in a given ZWaveMode, with an optional timeout and
 * sub-device id.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.request;

import app.zwave2.ZWaveMode;

import com.google.gson.annotations.SerializedName;
public class DiscoveryRequest {

    @SerializedName("mode")
    public ZWaveMode discoveryMode;

    @SerializedName("timeout")
    public int mTimeout;

    @SerializedName("id")
    public String mSubDeviceId = "";

    /**
     * Leaves mTimeout at 0 and mSubDeviceId at its initial value; a primitive int cannot be null,
     * so under Gson the timeout is still written as 0.
     */
    public DiscoveryRequest(ZWaveMode mode) {
        discoveryMode = mode;
    }

    public DiscoveryRequest(ZWaveMode mMode, int mTimeOut, String subDeviceDSN) {
        discoveryMode = mMode;
        mTimeout = mTimeOut;
        mSubDeviceId = subDeviceDSN;
    }

    /**
     * Same as the three-argument form but keeps the initial sub-device id.
     */
    public DiscoveryRequest(ZWaveMode mMode, int mTimeOut) {
        discoveryMode = mMode;
        mTimeout = mTimeOut;
    }

}
