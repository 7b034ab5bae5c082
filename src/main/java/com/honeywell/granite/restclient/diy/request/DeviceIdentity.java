package com.honeywell.granite.restclient.diy.request;

import x8.c_2;

/**
 * Both fields stay null until their setters are called, because no constructor takes them.
 */
public class DeviceIdentity {

    @c_2("crypto")
    private String mCrypto;

    @c_2("certificate")
    private String mDeviceCert;

    public final void setCrypto(final String crypto) {
        this.mCrypto = crypto;
    }

    public final void setDeviceCert(final String deviceCert) {
        this.mDeviceCert = deviceCert;
    }
}
