/*
 * Wraps the timedSchedule object of a default hot-water schedule template reply; it is null if the
 * JSON omits that key.
 */
package com.honeywell.granite.restclient.titan.hotWater.response;

import com.honeywell.granite.restclient.common.HotWaterTimedScheduleSetting;

import com.google.gson.annotations.SerializedName;

public class HotWaterDefaultScheduleTemplateResponse {
    @SerializedName("timedSchedule")
    public HotWaterTimedScheduleSetting timedSchedule;
}
