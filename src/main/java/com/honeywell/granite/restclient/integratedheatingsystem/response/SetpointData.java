/*
 * Setpoint status as a HoldSetting plus the next period time, kept as the raw string from the
 * reply without parsing.
 */
package com.honeywell.granite.restclient.integratedheatingsystem.response;

import app.model3.HoldSetting;

import com.google.gson.annotations.SerializedName;

public class SetpointData {
    @SerializedName("setpointStatus")
    public HoldSetting setpointStatus;

    @SerializedName("nextPeriodTime")
    public String nextPeriodTime = null;
}
