/*
 * Gson request body that wraps a list of notification type subscriptions under
 * "notificationTypeSubscriptions"; the list is null until assigned.
 */
package com.honeywell.granite.restclient.alerts.request;

import java.util.List;

import com.google.gson.annotations.SerializedName;
public class NotificationConfigRequestModelV2 {

    @SerializedName("notificationTypeSubscriptions")
    public List<PutNotificationTypeSubscriptionsV2> notificationTypeSubscriptions;

    public NotificationConfigRequestModelV2() {
    }
}
