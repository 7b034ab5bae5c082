/*
 * Gson model of one notification type subscription for a device, with its delivery modes and
 * description; messageParentID appears here but not in NotificationTypeSubscriptionsV2.
 */
package com.honeywell.granite.restclient.alerts.response.genaralnotifications;

import com.google.gson.annotations.SerializedName;
public class NotificationTypeSubscriptions {

    @SerializedName("notificationTypeId")
    public Integer notificationTypeId;

    @SerializedName("messageParentID")
    public Integer messageParentID;

    /**
     * Primitive boolean, so a missing isActive reads as false.
     */
    @SerializedName("isActive")
    public boolean isActive;

    @SerializedName("notificationType")
    public String notificationType;

    @SerializedName("deliveryModes")
    public DeliveryModes deliveryModes;

    @SerializedName("notificationTypeDescription")
    public String notificationTypeDescription;

}
