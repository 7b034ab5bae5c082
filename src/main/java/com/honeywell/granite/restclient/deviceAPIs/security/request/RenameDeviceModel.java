package com.honeywell.granite.restclient.deviceAPIs.security.request;

import serialization.JsonName;

/**
 * Only OnboardDeviceName has a getter. name is write-only after construction.
 */
public class RenameDeviceModel  {


    @JsonName("name")
    private String name;

    public final String getOnboardDeviceName() {
        return OnboardDeviceName;
    }
    @JsonName("OnboardDeviceName")
    private String OnboardDeviceName;

    public RenameDeviceModel(String name, String onboardDeviceName) {
        this.name = name;
        this.OnboardDeviceName = onboardDeviceName;
    }

}
