/*
 * Holds one schedule period that Gson reads from or writes to JSON. It adds a cancelled flag, a
 * period name, a comfort setting and a start time to what PeriodSetting carries.
 */
package com.honeywell.granite.restclient.common;

import app.model3.ComfortSetting;

import com.google.gson.annotations.SerializedName;

public class ThermostatSchedulePeriod extends PeriodSetting
{
    @SerializedName("isCancelled")
    public Boolean isCancelled;
    @SerializedName("periodName")
    private String periodName;
    @SerializedName("periodType")
    public ComfortSetting periodType;
    @SerializedName("startTime")
    public String startTime;

    /**
     * Sets only startTime. The other fields here stay null until they are assigned or filled by
     * Gson.
     */
    public ThermostatSchedulePeriod(String startTime)
    {
        this.startTime = startTime;
    }

    public final String getPeriodName()
    {
        return this.periodName;
    }

    public final void setPeriodName(String periodName)
    {
        this.periodName = periodName;
    }
}
