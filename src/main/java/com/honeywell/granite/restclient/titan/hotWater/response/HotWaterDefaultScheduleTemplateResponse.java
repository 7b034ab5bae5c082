package com.honeywell.granite.restclient.titan.hotWater.response;

import com.honeywell.granite.restclient.common.HotWaterTimedScheduleSetting;

import x8.c_2;

public class HotWaterDefaultScheduleTemplateResponse {
    /**
     * timedSchedule may be null, so check it before reading the schedule.
     */
    @c_2("timedSchedule")
    public HotWaterTimedScheduleSetting timedSchedule;
}
