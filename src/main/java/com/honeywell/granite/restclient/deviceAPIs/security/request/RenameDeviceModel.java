/*
 * Rename request body with a new name and an onboard device name.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.request;

import com.google.gson.annotations.SerializedName;
public class RenameDeviceModel  {


    @SerializedName("name")
    private String name;

    /**
     * Only the onboard device name has a getter; name is reachable only through serialization.
     */
    public final String getOnboardDeviceName() {
        return OnboardDeviceName;
    }
    @SerializedName("OnboardDeviceName")
    private String OnboardDeviceName;

    public RenameDeviceModel(String name, String onboardDeviceName) {
        this.name = name;
        this.OnboardDeviceName = onboardDeviceName;
    }

}
