/*
 * One device in a pairing reply, with its pairing flag and nested OperationalData; isPaired reads
 * false when the key is absent.
 */
package com.honeywell.granite.restclient.integratedheatingsystem.response;

import com.google.gson.annotations.SerializedName;

public class DevicePair {
    @SerializedName("deviceId")
    public String deviceId;

    @SerializedName("deviceRole")
    public String deviceRole;

    @SerializedName("isPaired")
    public boolean isPaired;

    @SerializedName("operationalData")
    public OperationalData operationalData;
}
