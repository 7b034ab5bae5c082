/*
 * Pairs a device id, read from the lower-case "deviceId" key, with its hot-water timed schedule.
 */
package com.honeywell.granite.restclient.common;

import com.google.gson.annotations.SerializedName;

public class HotWaterScheduleResponse {

    @SerializedName("deviceId")
    public String deviceID;

    @SerializedName("timedSchedule")
    public HotWaterTimedScheduleSetting timedSchedule;
}
