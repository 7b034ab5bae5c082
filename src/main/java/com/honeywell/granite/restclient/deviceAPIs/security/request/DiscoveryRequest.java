package com.honeywell.granite.restclient.deviceAPIs.security.request;

import app.zwave2.ZWaveMode;

import serialization.JsonName;

/**
 * Z-Wave discovery request. The fields a constructor skips keep their defaults.
 */
public class DiscoveryRequest {

    @JsonName("mode")
    public ZWaveMode discoveryMode;

    @JsonName("timeout")
    public int mTimeout;

    /**
     * Stays "" unless the three-argument constructor supplies an id.
     */
    @JsonName("id")
    public String mSubDeviceId = "";

    /**
     * The timeout is left at 0.
     */
    public DiscoveryRequest(ZWaveMode mode) {
        discoveryMode = mode;
    }

    public DiscoveryRequest(ZWaveMode mMode, int mTimeOut, String subDeviceDSN) {
        discoveryMode = mMode;
        mTimeout = mTimeOut;
        mSubDeviceId = subDeviceDSN;
    }

    public DiscoveryRequest(ZWaveMode mMode, int mTimeOut) {
        discoveryMode = mMode;
        mTimeout = mTimeOut;
    }

}
