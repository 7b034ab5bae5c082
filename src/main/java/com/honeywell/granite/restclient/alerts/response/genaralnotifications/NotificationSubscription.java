package com.honeywell.granite.restclient.alerts.response.genaralnotifications;

import json.JsonName;

public class NotificationSubscription {

    /**
     * General and per-device subscriptions come in two separate arrays.
     */
    @JsonName("generalNotifications")
    public GeneralNotifications[] generalNotifications;

    @JsonName("deviceLevelNotifications")
    public DeviceLevelNotifications[] deviceLevelNotifications;

}
