package com.honeywell.granite.restclient.common;

import app.model3.AutomationType;
import app.model3.Region;

import x8.c_2;

/**
 * Device schedule with both timed and geofence settings, plus its type and subtype.
 */
public class ScheduleResponseV3 {

    @c_2("timedSchedule")
    public TimedScheduleSetting timedSchedule;

    @c_2("geoFenceSchedule")
    public GeofenceScheduleSettingV3 geoFenceSchedule;

    @c_2("scheduleType")
    public AutomationType scheduleType;

    @c_2("scheduleSubType")
    public Region scheduleSubType;

    @c_2("deviceID")
    public String deviceID;
}
