/*
 * Bundles a timed schedule with its automation type, region subtype and target device IDs.
 * PutThermostatScheduleRequestModel.toJson writes only the type, subtype and timedSchedule,
 * skipping timedSchedule when it is null, so deviceIDs is not in that output.
 */
package com.honeywell.granite.restclient.schedulingAPIs.scheduleAndAutomation.request;

import com.honeywell.granite.restclient.common.TimedScheduleSetting;

import app.model3.AutomationType;
import app.model3.Region;

import com.google.gson.annotations.SerializedName;
public class TimedScheduleRequest
{
	@SerializedName("scheduleType")
	public AutomationType scheduleType;
	@SerializedName("scheduleSubType")
	public Region scheduleSubType;
	@SerializedName("timedSchedule")
	public TimedScheduleSetting timedSchedule;
	@SerializedName("deviceIDs")
	public String[] deviceIDs;

	public TimedScheduleRequest(AutomationType scheduleType, Region scheduleSubType, TimedScheduleSetting timedSchedule, String[] deviceIDs)
	{
		this.scheduleType = scheduleType;
		this.scheduleSubType = scheduleSubType;
		this.timedSchedule = timedSchedule;
		this.deviceIDs = deviceIDs;
	}
}
