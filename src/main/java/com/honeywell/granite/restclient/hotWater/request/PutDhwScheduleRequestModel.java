package com.honeywell.granite.restclient.hotWater.request;

import x8.c_2;

public class PutDhwScheduleRequestModel {

    public PutDhwScheduleRequestModel(HotWaterTimedScheduleRequest timeSchedule) {
            this.timeSchedule = timeSchedule;
    }

    /**
     * The field is named timeSchedule, but the annotation value is timedSchedule.
     */
    @c_2("timedSchedule")
    public HotWaterTimedScheduleRequest timeSchedule;
}
