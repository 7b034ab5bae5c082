/*
 * Identity block with crypto, certificate, MAC and serial number strings, each set through its own
 * setter. Both registration request classes in this package nest it under the "deviceIdentity" key
 * and expose it through setDeviceInfo.
 */
package com.honeywell.granite.restclient.diy.request;

import com.google.gson.annotations.SerializedName;

/**
 * The fields stay null until their setters are called, because no constructor takes them.
 */
public class DeviceIdentity {

    @SerializedName("crypto")
    private String mCrypto;

    @SerializedName("certificate")
    private String mDeviceCert;

    @SerializedName("macId")
    private String mMacId;

    @SerializedName("serialNumber")
    private String mSerialNumber;

    public final void setCrypto(final String crypto) {
        this.mCrypto = crypto;
    }

    public final void setDeviceCert(final String deviceCert) {
        this.mDeviceCert = deviceCert;
    }

    public final void setMacId(final String macId) {
        this.mMacId = macId;
    }

    public final void setSerialNumber(final String serialNumber) {
        this.mSerialNumber = serialNumber;
    }
}
