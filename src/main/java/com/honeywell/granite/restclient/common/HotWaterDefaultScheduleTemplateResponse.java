/*
 * Holds one schedule template as Gson reads it: an id, name and class strings, and a timed
 * schedule whose days each list start times with hot-water states.
 */
package com.honeywell.granite.restclient.common;

import com.google.gson.annotations.SerializedName;

public class HotWaterDefaultScheduleTemplateResponse {

    @SerializedName("scheduleTemplateID")
    public int scheduleTemplateID;
    @SerializedName("name")
    public String name;
    @SerializedName("deviceClass")
    public String deviceClass;
    @SerializedName("scheduleType")
    public String scheduleType;
    @SerializedName("timedSchedule")
    public HotWaterTimedScheduleSetting timedSchedule;

}
