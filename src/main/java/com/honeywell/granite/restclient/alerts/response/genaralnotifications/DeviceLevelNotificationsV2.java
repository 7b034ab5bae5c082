package com.honeywell.granite.restclient.alerts.response.genaralnotifications;

import json.JsonName;

public class DeviceLevelNotificationsV2 {

    @JsonName("deviceId")
    public String deviceId;

    @JsonName("deviceType")
    public String deviceType;

    /**
     * Holds V2 entries; DeviceLevelNotifications uses the version-one type.
     */
    @JsonName("notificationTypeSubscriptions")
    public NotificationTypeSubscriptionsV2[] notificationTypeSubscriptions;

}
