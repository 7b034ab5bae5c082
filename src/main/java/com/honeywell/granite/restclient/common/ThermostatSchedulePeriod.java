package com.honeywell.granite.restclient.common;

import app.model3.ComfortSetting;

import x8.c_2;

public class ThermostatSchedulePeriod extends PeriodSetting
{
    @c_2("isCancelled")
    public Boolean isCancelled;
    @c_2("periodName")
    private String periodName;
    @c_2("periodType")
    public ComfortSetting periodType;
    @c_2("startTime")
    public String startTime;

    /**
     * Only startTime is set here; isCancelled, periodName and periodType stay null until filled or
     * set.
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
