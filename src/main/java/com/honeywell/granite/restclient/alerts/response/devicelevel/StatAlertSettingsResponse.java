/*
 * Gson model of temperature and humidity alert settings. Each measure has an active flag, lower
 * and higher float thresholds, and a push notification flag.
 */
package com.honeywell.granite.restclient.alerts.response.devicelevel;

import com.google.gson.annotations.SerializedName;
public class StatAlertSettingsResponse {

    /**
     * Primitive fields default to false or 0.0 when the JSON omits them, so an absent value can't
     * be told from an explicit one.
     */
    @SerializedName("tempAlertActive")
    public boolean tempAlertActive;

    @SerializedName("tempLowerThan")
    public float tempLowerThan;

    @SerializedName("tempHigherThan")
    public float tempHigherThan;

    @SerializedName("humidityAlertActive")
    public boolean humidityAlertActive;

    @SerializedName("humidityLowerThan")
    public float humidityLowerThan;

    @SerializedName("humidityHigherThan")
    public float humidityHigherThan;

    @SerializedName("tempAlertPushNotificationEnabled")
    public boolean tempAlertPushNotificationEnabled;

    @SerializedName("humidityAlertPushNotificationEnabled")
    public boolean humidityAlertPushNotificationEnabled;

}
