/*
 * Gson model of humidity and temperature alert settings. Each has an active flag, a push
 * notification flag, and upper and lower thresholds. All fields are primitives, so a missing key
 * reads as false or 0.0, which cannot be told apart from a value actually sent.
 */
package com.honeywell.granite.restclient.common;

import com.google.gson.annotations.SerializedName;

public class DeviceAlertSettingsResponse
{
    @SerializedName( "humidityAlertActive" )
    public boolean humidityAlertActive;
    @SerializedName( "humidityAlertPushNotificationEnabled" )
    public boolean humidityAlertPushNotificationEnabled;
    @SerializedName( "humidityHigherThan" )
    public float humidityHigherThan;
    @SerializedName( "humidityLowerThan" )
    public float humidityLowerThan;
    @SerializedName( "tempAlertActive" )
    public boolean tempAlertActive;
    @SerializedName( "tempAlertPushNotificationEnabled" )
    public boolean tempAlertPushNotificationEnabled;
    @SerializedName( "tempHigherThan" )
    public float tempHigherThan;
    @SerializedName( "tempLowerThan" )
    public float tempLowerThan;

    public DeviceAlertSettingsResponse()
    {
    }
}
