/*
 * One notification type subscription sent inside NotificationConfigRequestModelV2, serialized by
 * Gson under each annotation's name. It uses the same DeliveryModesV2 and NotificationSettingsV2
 * types as NotificationTypeSubscriptionsV2.
 */
package com.honeywell.granite.restclient.alerts.request;

import com.honeywell.granite.restclient.alerts.response.genaralnotifications.DeliveryModesV2;
import com.honeywell.granite.restclient.alerts.response.genaralnotifications.NotificationSettingsV2;

import com.google.gson.annotations.SerializedName;
public class PutNotificationTypeSubscriptionsV2 {

    @SerializedName("notificationTypeId")
    public Integer notificationTypeId;

    /**
     * Here isActive is a String, while NotificationTypeSubscriptionsV2 reads it as a Boolean.
     */
    @SerializedName("isActive")
    public String isActive;

    @SerializedName("notificationType")
    public String notificationType;

    @SerializedName("deliveryModes")
    public DeliveryModesV2 deliveryModes;

    @SerializedName("notificationTypeDescription")
    public String notificationTypeDescription;

    @SerializedName("settings")
    public NotificationSettingsV2 settings;

    public PutNotificationTypeSubscriptionsV2() {
    }
}
