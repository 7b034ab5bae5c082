package com.honeywell.granite.restclient.schedulingAPIs.scheduleAndAutomation.request;

import com.honeywell.granite.restclient.common.TimedScheduleSetting;

import app.model3.AutomationType;
import app.model3.Region;

import serialization.JsonName;

/**
 * PutThermostatScheduleRequestModel.toJson writes scheduleType, scheduleSubType and timedSchedule
 * from this but not deviceIDs. A null timedSchedule leaves that key out.
 */
public class TimedScheduleRequest
{
	@JsonName("scheduleType")
	public AutomationType scheduleType;
	@JsonName("scheduleSubType")
	public Region scheduleSubType;
	@JsonName("timedSchedule")
	public TimedScheduleSetting timedSchedule;
	@JsonName("deviceIDs")
	public String[] deviceIDs;

	public TimedScheduleRequest(AutomationType scheduleType, Region scheduleSubType, TimedScheduleSetting timedSchedule, String[] deviceIDs)
	{
		this.scheduleType = scheduleType;
		this.scheduleSubType = scheduleSubType;
		this.timedSchedule = timedSchedule;
		this.deviceIDs = deviceIDs;
	}
}
