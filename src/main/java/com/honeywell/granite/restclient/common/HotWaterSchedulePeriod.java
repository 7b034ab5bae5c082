package com.honeywell.granite.restclient.common;

import x8.c_2;

/**
 * Time period in schedule.
 */
public class HotWaterSchedulePeriod {

    /**
     * Start time of this period.
     */
    @c_2("startTime")
    public String startTime;


    /**
     * DHW  state.
     */
    @c_2("dhwState")
    public String dhwState;


    /**
     * Both values are stored as given strings. No format check is made on the start time or the
     * state.
     */
    public HotWaterSchedulePeriod(String startTime, String dhwState) {
        this.startTime = startTime;
        this.dhwState = dhwState;
    }
}
