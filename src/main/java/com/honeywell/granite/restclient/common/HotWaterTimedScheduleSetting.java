package com.honeywell.granite.restclient.common;

import x8.c_2;

/**
 * Class containing time schedule details.
 */
public class HotWaterTimedScheduleSetting {
    /**
     * Day schedules details.
     */
    @c_2("days")
    public HotWaterDayTimedSchedule[] days;
}
