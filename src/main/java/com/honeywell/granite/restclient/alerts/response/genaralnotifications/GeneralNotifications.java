package com.honeywell.granite.restclient.alerts.response.genaralnotifications;

import json.JsonName;

public class GeneralNotifications {

    /**
     * A String here, while the subscription types read this key as an Integer.
     */
    @JsonName("notificationTypeId")
    public String notificationTypeId;

    @JsonName("isActive")
    public String isActive;

    @JsonName("notificationType")
    public String notificationType;

    @JsonName("deliveryModes")
    public DeliveryModes deliveryModes;
}
