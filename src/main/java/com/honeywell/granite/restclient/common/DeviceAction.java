/*
 * Gson model linking a device id to integer action and reference ids. The keys keep their exact
 * spelling with capital ID, and that spelling must match the payload.
 */
package com.honeywell.granite.restclient.common;

import com.google.gson.annotations.SerializedName;

public class DeviceAction
{
    @SerializedName("applicationSpecificDeviceID")
    public Integer applicationSpecificDeviceID;

    @SerializedName("deviceID")
    public String deviceID;

    @SerializedName("foreignReferenceOTAID")
    public Integer foreignReferenceOTAID;

    @SerializedName("oneTouchActionID")
    public Integer oneTouchActionID;
}
