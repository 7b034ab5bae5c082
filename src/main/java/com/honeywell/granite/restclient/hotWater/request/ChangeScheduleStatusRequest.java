package com.honeywell.granite.restclient.hotWater.request;

import x8.c_2;

public class ChangeScheduleStatusRequest {

    /**
     * Any string is accepted. The allowed status values are not checked here.
     */
    public ChangeScheduleStatusRequest(String scheduleStatus) {
        this.scheduleStatus = scheduleStatus;
    }

    @c_2("scheduleStatus")
    public String scheduleStatus;
}
