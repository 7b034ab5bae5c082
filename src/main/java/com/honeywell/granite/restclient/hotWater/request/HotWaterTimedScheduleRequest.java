package com.honeywell.granite.restclient.hotWater.request;

import com.honeywell.granite.restclient.common.HotWaterTimedScheduleSetting;

import x8.c_2;

/**
 * PutDhwScheduleRequestModel wraps this class, which puts a second timedSchedule key around this
 * one.
 */
public class HotWaterTimedScheduleRequest {
    public HotWaterTimedScheduleRequest(HotWaterTimedScheduleSetting timedSchedule) {
        this.timedSchedule = timedSchedule;
    }

    @c_2("timedSchedule")
    public HotWaterTimedScheduleSetting timedSchedule;
}
