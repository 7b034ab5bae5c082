package com.honeywell.granite.restclient.alerts.response.genaralnotifications;

import json.JsonName;

public class DeviceLevelNotifications {

    @JsonName("deviceId")
    public String deviceId;

    @JsonName("deviceType")
    public String deviceType;

    /**
     * Holds version-one entries; DeviceLevelNotificationsV2 uses the V2 type.
     */
    @JsonName("notificationTypeSubscriptions")
    public NotificationTypeSubscriptions[] notificationTypeSubscriptions;

}
