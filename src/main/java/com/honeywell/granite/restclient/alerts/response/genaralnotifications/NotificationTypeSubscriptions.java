package com.honeywell.granite.restclient.alerts.response.genaralnotifications;

import json.JsonName;

public class NotificationTypeSubscriptions {

    @JsonName("notificationTypeId")
    public Integer notificationTypeId;

    /**
     * Only this version-one type reads messageParentID.
     */
    @JsonName("messageParentID")
    public Integer messageParentID;

    /**
     * A primitive here, a Boolean in the V2 type and a String in GeneralNotifications.
     */
    @JsonName("isActive")
    public boolean isActive;

    @JsonName("notificationType")
    public String notificationType;

    @JsonName("deliveryModes")
    public DeliveryModes deliveryModes;

    @JsonName("notificationTypeDescription")
    public String notificationTypeDescription;

}
