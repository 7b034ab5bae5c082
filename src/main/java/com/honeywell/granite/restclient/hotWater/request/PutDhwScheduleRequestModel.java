/*
 * Wraps a HotWaterTimedScheduleRequest, which has its own "timedSchedule" key, so the JSON nests
 * twice: {"timedSchedule":{"timedSchedule":...}}.
 */
package com.honeywell.granite.restclient.hotWater.request;

import com.google.gson.annotations.SerializedName;

public class PutDhwScheduleRequestModel {

    public PutDhwScheduleRequestModel(HotWaterTimedScheduleRequest timeSchedule) {
            this.timeSchedule = timeSchedule;
    }

    @SerializedName("timedSchedule")
    public HotWaterTimedScheduleRequest timeSchedule;
}
