/*
 * Holds one device's schedule, which can carry a timed schedule, a geofence schedule or both, plus
 * a type and a Region-typed subtype. Gson leaves any absent section null.
 */
package com.honeywell.granite.restclient.common;

import app.model3.AutomationType;
import app.model3.Region;

import com.google.gson.annotations.SerializedName;

public class ScheduleResponseV3 {

    @SerializedName("timedSchedule")
    public TimedScheduleSetting timedSchedule;

    @SerializedName("geoFenceSchedule")
    public GeofenceScheduleSettingV3 geoFenceSchedule;

    @SerializedName("scheduleType")
    public AutomationType scheduleType;

    @SerializedName("scheduleSubType")
    public Region scheduleSubType;

    @SerializedName("deviceID")
    public String deviceID;
}
