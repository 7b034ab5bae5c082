package com.honeywell.granite.restclient.alerts.request;

import java.util.List;

import json.JsonName;

public class NotificationConfigRequestModelV2 {

    /**
     * Left null by the constructor; the caller assigns the list.
     */
    @JsonName("notificationTypeSubscriptions")
    public List<PutNotificationTypeSubscriptionsV2> notificationTypeSubscriptions;

    public NotificationConfigRequestModelV2() {
    }
}
