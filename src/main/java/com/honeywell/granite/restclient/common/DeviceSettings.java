/*
 * Holds a device class and a user-defined name, both strings left null when their keys are absent.
 */
package com.honeywell.granite.restclient.common;

import com.google.gson.annotations.SerializedName;

public class DeviceSettings
{
    @SerializedName( "deviceClass" )
    public String deviceClass;

    @SerializedName( "userDefinedName" )
    public String userDefinedName;

    public DeviceSettings()
    {
    }
}
