/*
 * Envelope for a pushed device notification: type, device class and id, device type, publish time,
 * and a device payload whose shape varies.
 */
package com.honeywell.granite.restclient.signalr;

import com.google.gson.annotations.SerializedName;

import com.google.gson.JsonElement;

@SuppressWarnings("unused")
public class SignalRNotification {

    @SerializedName(value = "NotificationType")
    public String mNotificationType;

    /**
     * The payload is left as a raw JsonElement because its shape depends on the notification. A
     * caller can turn it into a typed class later with Gson.fromJson(JsonElement, Class).
     */
    @SerializedName(value = "DeviceInformation")
    public JsonElement mDeviceInformation;

    @SerializedName(value = "DeviceClass")
    public String mDeviceClass;

    /**
     * The publish time is kept as an unparsed string.
     */
    @SerializedName(value = "PublishTime")
    public String mPublishTime;

    @SerializedName(value = "DeviceID")
    public String mDeviceID;

    @SerializedName(value = "DeviceType")
    public String mDeviceType;
}
