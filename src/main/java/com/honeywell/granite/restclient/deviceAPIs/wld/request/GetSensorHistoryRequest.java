package com.honeywell.granite.restclient.deviceAPIs.wld.request;

import x8.c_2;

public class GetSensorHistoryRequest {

    @c_2("DeviceId")
    public String mDeviceId;

    @c_2("StartDate")
    public String mStartDate;

    @c_2("EndDate")
    public String mEndDate;

    @c_2("Period")
    public String mPeriod;

    /**
     * The MAC id fills DeviceId. The dates and the period pass through as unparsed strings.
     */
    public GetSensorHistoryRequest(String macId, String startDate, String endDate, String period) {
        mDeviceId = macId;
        mStartDate = startDate;
        mEndDate = endDate;
        mPeriod = period;
    }
}
