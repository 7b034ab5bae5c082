package com.honeywell.granite.restclient.alerts.response.devicelevel;

import json.JsonName;

public class StatAlertSettingsResponse {

    /**
     * Primitive fields hold false or 0 until set, so an unset threshold reads as 0 rather than
     * absent.
     */
    @JsonName("tempAlertActive")
    public boolean tempAlertActive;

    @JsonName("tempLowerThan")
    public float tempLowerThan;

    @JsonName("tempHigherThan")
    public float tempHigherThan;

    @JsonName("humidityAlertActive")
    public boolean humidityAlertActive;

    @JsonName("humidityLowerThan")
    public float humidityLowerThan;

    @JsonName("humidityHigherThan")
    public float humidityHigherThan;

    @JsonName("tempAlertPushNotificationEnabled")
    public boolean tempAlertPushNotificationEnabled;

    @JsonName("humidityAlertPushNotificationEnabled")
    public boolean humidityAlertPushNotificationEnabled;

}
