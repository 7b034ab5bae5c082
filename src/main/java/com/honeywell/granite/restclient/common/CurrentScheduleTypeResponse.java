/*
 * Reads the schedule type, its sub-type and the source of the last schedule change. The sub-type
 * is typed as Region and stored in mScheduleSubtype, though its key is scheduleSubType.
 */
package com.honeywell.granite.restclient.common;

import com.google.gson.annotations.SerializedName;

import app.model3.AutomationType;
import app.model3.Region;

public class CurrentScheduleTypeResponse
{
    @SerializedName( "scheduleSubType" )
    public Region mScheduleSubtype;

    @SerializedName( "scheduleType" )
    public AutomationType mScheduleType;
    @SerializedName("scheduleChangeSource")
    public ScheduleChangeSourceResponse scheduleChangeSourceResponse;
}
