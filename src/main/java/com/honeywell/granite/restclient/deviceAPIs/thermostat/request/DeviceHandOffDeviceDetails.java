/*
 * Device detail block nested in SendActivationEmailRequestModel: an integer variant ID plus MAC
 * and variant strings under capitalized JSON keys.
 */
package com.honeywell.granite.restclient.deviceAPIs.thermostat.request;

import com.google.gson.annotations.SerializedName;

public class DeviceHandOffDeviceDetails {

    @SerializedName("DeviceVariantId")
    public int mDeviceVariantId;

    @SerializedName("Mac")
    public String mMacId;

    @SerializedName("DeviceVariant")
    public String mDeviceVariant;
}
