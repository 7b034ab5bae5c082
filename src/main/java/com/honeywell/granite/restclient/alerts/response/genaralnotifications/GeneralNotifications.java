/*
 * Gson model of one general notification entry in NotificationSubscription; unlike the per-device
 * subscriptions, notificationTypeId and isActive are read as Strings here.
 */
package com.honeywell.granite.restclient.alerts.response.genaralnotifications;

import com.google.gson.annotations.SerializedName;
public class GeneralNotifications {

    @SerializedName("notificationTypeId")
    public String notificationTypeId;

    @SerializedName("isActive")
    public String isActive;

    @SerializedName("notificationType")
    public String notificationType;

    @SerializedName("deliveryModes")
    public DeliveryModes deliveryModes;
}
