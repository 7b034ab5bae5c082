package com.honeywell.granite.restclient.common;

import x8.c_2;

/**
 * Hot water state for one device: its DHW block and current schedule period.
 */
public class HotWaterResponse {
    @c_2("deviceID")
    public String mDeviceID;

    @c_2("dhw")
    public DhwResponse mDhwResponse;

    public @c_2("currentSchedulePeriod")
    CurrentSchedulePeriod mCurrentSchedulePeriod;

}
