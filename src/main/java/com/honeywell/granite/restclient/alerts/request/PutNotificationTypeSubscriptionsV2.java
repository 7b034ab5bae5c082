package com.honeywell.granite.restclient.alerts.request;

import com.honeywell.granite.restclient.alerts.response.genaralnotifications.DeliveryModesV2;
import com.honeywell.granite.restclient.alerts.response.genaralnotifications.NotificationSettingsV2;

import json.JsonName;

/**
 * Request counterpart of NotificationTypeSubscriptionsV2, using the same JSON keys.
 */
public class PutNotificationTypeSubscriptionsV2 {

    @JsonName("notificationTypeId")
    public Integer notificationTypeId;

    /**
     * A String here but a Boolean in NotificationTypeSubscriptionsV2, so copying between them
     * needs an explicit conversion.
     */
    @JsonName("isActive")
    public String isActive;

    @JsonName("notificationType")
    public String notificationType;

    @JsonName("deliveryModes")
    public DeliveryModesV2 deliveryModes;

    @JsonName("notificationTypeDescription")
    public String notificationTypeDescription;

    @JsonName("settings")
    public NotificationSettingsV2 settings;

    public PutNotificationTypeSubscriptionsV2() {
    }
}
