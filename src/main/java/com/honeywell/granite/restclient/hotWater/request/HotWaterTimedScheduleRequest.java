/*
 * Wraps a HotWaterTimedScheduleSetting under the "timedSchedule" key, so Gson writes the setting
 * as a nested object rather than at the top level.
 */
package com.honeywell.granite.restclient.hotWater.request;

import com.honeywell.granite.restclient.common.HotWaterTimedScheduleSetting;

import com.google.gson.annotations.SerializedName;

public class HotWaterTimedScheduleRequest {
    public HotWaterTimedScheduleRequest(HotWaterTimedScheduleSetting timedSchedule) {
        this.timedSchedule = timedSchedule;
    }

    @SerializedName("timedSchedule")
    public HotWaterTimedScheduleSetting timedSchedule;
}
