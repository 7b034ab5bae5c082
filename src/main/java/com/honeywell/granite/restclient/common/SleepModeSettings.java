package com.honeywell.granite.restclient.common;

import x8.c_2;

/**
 * Class for specifying the parameters of sleep mode.
 */
public class SleepModeSettings extends PeriodSetting {

    /**
     * Start time of sleep mode.
     */
    @c_2("startTime")
    public String startTime;

    /**
     * End time of sleep mode.
     */
    @c_2("endTime")
    public String endTime;

    /**
     * Setpoints, priority and fan switch stay null. Set the inherited fields after construction if
     * needed.
     */
    public SleepModeSettings(String startTime, String endTime) {
        super();
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
