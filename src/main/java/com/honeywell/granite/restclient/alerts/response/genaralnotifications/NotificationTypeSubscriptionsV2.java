/*
 * Gson model of one V2 notification type subscription. Compared with
 * NotificationTypeSubscriptions, it drops messageParentID and uses DeliveryModesV2 plus
 * NotificationSettingsV2 thresholds.
 */
package com.honeywell.granite.restclient.alerts.response.genaralnotifications;

import com.google.gson.annotations.SerializedName;
public class NotificationTypeSubscriptionsV2 {

    @SerializedName("notificationTypeId")
    public Integer notificationTypeId;

    /**
     * Boxed, so a missing isActive stays null rather than false.
     */
    @SerializedName("isActive")
    public Boolean isActive;

    @SerializedName("notificationType")
    public String notificationType;

    @SerializedName("deliveryModes")
    public DeliveryModesV2 deliveryModes;

    @SerializedName("notificationTypeDescription")
    public String notificationTypeDescription;

    @SerializedName("settings")
    public NotificationSettingsV2 settings;

}
