package com.honeywell.granite.restclient.common;

import com.google.gson.annotations.SerializedName;

/**
 * Time period in schedule.
 */
public class HotWaterSchedulePeriod {

    /**
     * Start time of this period.
     */
    @SerializedName("startTime")
    public String startTime;


    /**
     * DHW  state.
     */
    @SerializedName("dhwState")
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
