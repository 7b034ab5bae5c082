package com.honeywell.granite.restclient.diy.request;

import com.google.gson.annotations.SerializedName;

/**
 * Both fields stay null until their setters are called, because no constructor takes them.
 */
public class DeviceIdentity {

    @SerializedName("crypto")
    private String mCrypto;

    @SerializedName("certificate")
    private String mDeviceCert;

    public final void setCrypto(final String crypto) {
        this.mCrypto = crypto;
    }

    public final void setDeviceCert(final String deviceCert) {
        this.mDeviceCert = deviceCert;
    }
}
