/*
 * Single-field body that Gson writes as an object holding only scheduleStatus.
 */
package com.honeywell.granite.restclient.hotWater.request;

import com.google.gson.annotations.SerializedName;

public class ChangeScheduleStatusRequest {

    public ChangeScheduleStatusRequest(String scheduleStatus) {
        this.scheduleStatus = scheduleStatus;
    }

    @SerializedName("scheduleStatus")
    public String scheduleStatus;
}
