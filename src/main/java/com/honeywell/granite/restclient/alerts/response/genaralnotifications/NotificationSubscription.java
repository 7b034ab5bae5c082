/*
 * Top-level Gson model that splits subscriptions into general notifications and per-device lists,
 * with each device carrying its own type subscriptions.
 */
package com.honeywell.granite.restclient.alerts.response.genaralnotifications;

import com.google.gson.annotations.SerializedName;
public class NotificationSubscription {

    @SerializedName("generalNotifications")
    public GeneralNotifications[] generalNotifications;

    @SerializedName("deviceLevelNotifications")
    public DeviceLevelNotifications[] deviceLevelNotifications;

}
