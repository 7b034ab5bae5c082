package com.honeywell.granite.restclient.integratedheatingsystem.response;

import app.model3.HoldSetting;

import x8.c_2;

public class SetpointData {
    @c_2("setpointStatus")
    public HoldSetting setpointStatus;

    /**
     * Kept as a String. No time parsing happens in this class.
     */
    @c_2("nextPeriodTime")
    public String nextPeriodTime = null;
}
