package com.honeywell.granite.restclient.notifications.response.logs;

import com.honeywell.granite.restclient.common.Properties;
import com.honeywell.granite.restclient.deviceAPIs.camera.VideoClipProperties;

import x8.c_2;

/*
Model class for smart cue alerts
 */
public class RenvoRioAlerts {

    @c_2(value = "index")
    public long index;
    /**
     * The long, int and float fields are primitives, so each reads 0 unless set. A zero cannot be
     * told apart from an absent value.
     */
    @c_2(value = "alertDateTime")
    public long alertDateTime;
    @c_2(value = "alertText")
    public String alertText;
    @c_2(value = "alertTriggerValue")
    public float alertTriggerValue;
    @c_2(value = "alertTriggerValueUnit")
    public String alertTriggerValueUnit;
    @c_2(value = "alertType")
    public String alertType;
    @c_2(value = "alertSubType")
    public String alertSubType;
    @c_2(value = "userName")
    public String userName;
    @c_2(value = "deviceType")
    public String deviceType;
    @c_2(value = "subDeviceId")
    public String subDeviceId;
    @c_2(value = "deviceFamily")
    public String deviceFamily;
    @c_2(value = "status")
    public String status;
    @c_2(value = "snoozeEndDate")
    public long alertSnoozeEndDate;
    /**
     * Several field names differ from their c_2 values (id, deviceId, locationId and the snooze
     * and filter dates), so search by both.
     */
    @c_2(value = "id")
    public long alertID;
    @c_2(value = "deviceId")
    public String alertDeviceID;
    /**
     * locationId is an int here, while other models use Integer or String for a location id.
     */
    @c_2(value = "locationId")
    public int alertLocationID;
    @c_2(value = "snoozeStartDate")
    public long alertSnoozeStartDate;
    @c_2(value = "filterReplacedDate")
    public long filterReplaceDate;
    @c_2(value = "clipProperties")
    public VideoClipProperties mVideoClipProperties;
    @c_2(value = "properties")
    public Properties properties;

}
