package com.honeywell.granite.restclient.alerts.response.genaralnotifications;

import json.JsonName;

public class NotificationTypeSubscriptionsV2 {

    @JsonName("notificationTypeId")
    public Integer notificationTypeId;

    /**
     * Boxed, so this can be null, unlike the primitive in the version-one type.
     */
    @JsonName("isActive")
    public Boolean isActive;

    @JsonName("notificationType")
    public String notificationType;

    @JsonName("deliveryModes")
    public DeliveryModesV2 deliveryModes;

    @JsonName("notificationTypeDescription")
    public String notificationTypeDescription;

    /**
     * Only the V2 type carries low and high settings.
     */
    @JsonName("settings")
    public NotificationSettingsV2 settings;

}
