/*
 * Request body whose public fields the caller assigns directly: device type, a nested
 * DeviceHandOffDeviceDetails, the consumer's email, first and last names, and an installation
 * status string. Keys such as "ConsumerEmailid" are mixed-case and must match exactly.
 */
package com.honeywell.granite.restclient.deviceAPIs.thermostat.request;

import com.google.gson.annotations.SerializedName;

public class SendActivationEmailRequestModel {

    @SerializedName("DeviceType")
    public String mDeviceType;

    @SerializedName("DeviceDetail")
    public DeviceHandOffDeviceDetails mDeviceDetails;

    @SerializedName("ConsumerEmailid")
    public String mConsumerEmailId;

    @SerializedName("CompletedInstallationStatus")
    public String mCompletedInstallationStatus;
  
    @SerializedName("ConsumerLastname")
    public String mConsumerLastname;

    @SerializedName("ConsumerFirstName")
    public String mConsumerFirstName;
}
