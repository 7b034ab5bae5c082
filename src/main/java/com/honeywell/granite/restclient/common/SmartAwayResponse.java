package com.honeywell.granite.restclient.common;

import app.model3.HoldDurationType;

import x8.c_2;

/**
 * Smart away values.
 */
public class SmartAwayResponse {

    @c_2("active")
    public Boolean active;

    @c_2("endCoolSetPoint")
    public Float endCoolSetPoint;

    @c_2("endHeatSetPoint")
    public Float endHeatSetPoint;

    @c_2("lastUsedFormat")
    public HoldDurationType lastUsedFormat;

    /**
     * Double, so durations can be fractional, for example 1.5 hours.
     */
    @c_2("durationInHours")
    public Double durationInHours;
}
