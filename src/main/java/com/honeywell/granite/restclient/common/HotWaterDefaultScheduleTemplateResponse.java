package com.honeywell.granite.restclient.common;

import x8.c_2;

public class HotWaterDefaultScheduleTemplateResponse {

    /**
     * Primitive int, so an unset ID reads 0 rather than null.
     */
    @c_2("scheduleTemplateID")
    public int scheduleTemplateID;
    @c_2("name")
    public String name;
    @c_2("deviceClass")
    public String deviceClass;
    @c_2("scheduleType")
    public String scheduleType;
    @c_2("timedSchedule")
    public HotWaterTimedScheduleSetting timedSchedule;

}
