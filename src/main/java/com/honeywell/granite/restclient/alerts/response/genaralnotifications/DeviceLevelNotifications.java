/*
 * Gson model grouping one device's id and type with its notification type subscriptions; it is
 * nested in NotificationSubscription.
 */
package com.honeywell.granite.restclient.alerts.response.genaralnotifications;

import com.google.gson.annotations.SerializedName;
public class DeviceLevelNotifications {

    @SerializedName("deviceId")
    public String deviceId;

    @SerializedName("deviceType")
    public String deviceType;

    @SerializedName("notificationTypeSubscriptions")
    public NotificationTypeSubscriptions[] notificationTypeSubscriptions;

}
