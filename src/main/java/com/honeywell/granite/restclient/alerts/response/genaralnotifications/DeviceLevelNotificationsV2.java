/*
 * V2 counterpart of DeviceLevelNotifications for one device id and type, holding
 * NotificationTypeSubscriptionsV2 entries that add threshold settings.
 */
package com.honeywell.granite.restclient.alerts.response.genaralnotifications;

import com.google.gson.annotations.SerializedName;
public class DeviceLevelNotificationsV2 {

    @SerializedName("deviceId")
    public String deviceId;

    @SerializedName("deviceType")
    public String deviceType;

    @SerializedName("notificationTypeSubscriptions")
    public NotificationTypeSubscriptionsV2[] notificationTypeSubscriptions;

}
