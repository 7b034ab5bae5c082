package com.honeywell.granite.restclient.deviceAPIs.thermostat.request;

import x8.c_2;

public class SendActivationEmailRequestModel {

    @c_2("DeviceType")
    public String mDeviceType;

    /**
     * There is no constructor, so this nested object stays null until it is assigned directly.
     */
    @c_2("DeviceDetail")
    public DeviceHandOffDeviceDetails mDeviceDetails;

    @c_2("ConsumerEmailid")
    public String mConsumerEmailId;

    @c_2("CompletedInstallationStatus")
    public String mCompletedInstallationStatus;
  
    @c_2("ConsumerLastname")
    public String mConsumerLastname;

    @c_2("ConsumerFirstName")
    public String mConsumerFirstName;
}
