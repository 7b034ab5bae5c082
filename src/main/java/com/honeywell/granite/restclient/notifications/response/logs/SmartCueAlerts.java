package com.honeywell.granite.restclient.notifications.response.logs;

import com.honeywell.granite.restclient.common.Properties;
import com.honeywell.granite.restclient.deviceAPIs.camera.VideoClipProperties;

import com.google.gson.annotations.SerializedName;

/*
Model class for smart cue alerts
 */
public class SmartCueAlerts {

    @SerializedName(value = "index")
    public long index;
    /**
     * The long, int and float fields are primitives, so each reads 0 unless set. A zero cannot be
     * told apart from an absent value.
     */
    @SerializedName(value = "alertDateTime")
    public long alertDateTime;
    @SerializedName(value = "alertText")
    public String alertText;
    @SerializedName(value = "alertTriggerValue")
    public float alertTriggerValue;
    @SerializedName(value = "alertTriggerValueUnit")
    public String alertTriggerValueUnit;
    @SerializedName(value = "alertType")
    public String alertType;
    @SerializedName(value = "alertSubType")
    public String alertSubType;
    @SerializedName(value = "userName")
    public String userName;
    @SerializedName(value = "deviceType")
    public String deviceType;
    @SerializedName(value = "subDeviceId")
    public String subDeviceId;
    @SerializedName(value = "deviceFamily")
    public String deviceFamily;
    @SerializedName(value = "status")
    public String status;
    @SerializedName(value = "snoozeEndDate")
    public long alertSnoozeEndDate;
    /**
     * Several field names differ from their SerializedName values (id, deviceId, locationId and the snooze
     * and filter dates), so search by both.
     */
    @SerializedName(value = "id")
    public long alertID;
    @SerializedName(value = "deviceId")
    public String alertDeviceID;
    /**
     * locationId is an int here, while other models use Integer or String for a location id.
     */
    @SerializedName(value = "locationId")
    public int alertLocationID;
    @SerializedName(value = "snoozeStartDate")
    public long alertSnoozeStartDate;
    @SerializedName(value = "filterReplacedDate")
    public long filterReplaceDate;
    @SerializedName(value = "clipProperties")
    public VideoClipProperties mVideoClipProperties;
    @SerializedName(value = "properties")
    public Properties properties;

}
