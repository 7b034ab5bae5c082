/*
 * Request body with a device ID, start and end dates and a period, all strings passed through
 * without parsing or validation.
 */
package com.honeywell.granite.restclient.deviceAPIs.wld.request;

import com.google.gson.annotations.SerializedName;

public class GetSensorHistoryRequest {

    @SerializedName("DeviceId")
    public String mDeviceId;

    @SerializedName("StartDate")
    public String mStartDate;

    @SerializedName("EndDate")
    public String mEndDate;

    @SerializedName("Period")
    public String mPeriod;

    public GetSensorHistoryRequest(String macId, String startDate, String endDate, String period) {
        // The argument is named macId, but it is sent under the "DeviceId" key.
        mDeviceId = macId;
        mStartDate = startDate;
        mEndDate = endDate;
        mPeriod = period;
    }
}
