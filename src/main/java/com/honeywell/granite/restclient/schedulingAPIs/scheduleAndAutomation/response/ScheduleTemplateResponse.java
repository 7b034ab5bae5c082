package com.honeywell.granite.restclient.schedulingAPIs.scheduleAndAutomation.response;

import com.honeywell.granite.restclient.common.GeofenceScheduleSetting;
import com.honeywell.granite.restclient.common.TimedScheduleSetting;

import app.model3.AutomationType;

import serialization.JsonName;

/**
 * This is data object for a schedule template.
 * Mapping local objects with corresponding available server Key's
 */
public class ScheduleTemplateResponse {
	/**
	 * To set the device class name
	 */
	@JsonName("deviceClass")
	public String deviceClass;
	/**
	 * To set the device type
	 */
	@JsonName("deviceType")
	public String deviceType;
	/**
	 * To set the timed schedule
	 */
	@JsonName("timedSchedule")
	public TimedScheduleSetting timedSchedule;
	/**
	 * To set the Geo Fence schedule
	 */
	@JsonName("geoFenceSchedule")
	public GeofenceScheduleSetting geoFenceSchedule;
	/**
	 * To set the Schedule template id
	 */
	@JsonName("scheduleTemplateID")
	public int scheduleTemplateID;
	/**
	 * To set the scheduleType
	 */
	@JsonName("scheduleType")
	public AutomationType scheduleType;
	/**
	 * To set the name of the schedule
	 */
	@JsonName("name")
	public String name;
}
