package com.honeywell.granite.restclient.common;

import com.google.gson.annotations.SerializedName;

/**
 * Class for specifying the parameters of sleep mode.
 */
public class SleepModeSettings extends PeriodSetting {

    /**
     * Start time of sleep mode.
     */
    @SerializedName("startTime")
    public String startTime;

    /**
     * End time of sleep mode.
     */
    @SerializedName("endTime")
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
