package com.honeywell.granite.restclient.common;

import x8.c_2;

/**
 * Timed hot water schedule for one device, in the same setting shape as the default template.
 */
public class HotWaterScheduleResponse {

    @c_2("deviceId")
    public String deviceID;

    @c_2("timedSchedule")
    public HotWaterTimedScheduleSetting timedSchedule;
}
