package com.honeywell.granite.restclient.schedulingAPIs.scheduleAndAutomation.response;

import com.honeywell.granite.restclient.common.GeofenceScheduleSetting;
import com.honeywell.granite.restclient.common.TimedScheduleSetting;

import app.model3.AutomationType;

import com.google.gson.annotations.SerializedName;
/**
 * This is data object for a schedule template.
 * Mapping local objects with corresponding available server Key's
 */
public class ScheduleTemplateResponse {
	/**
	 * To set the device class name
	 */
	@SerializedName("deviceClass")
	public String deviceClass;
	/**
	 * To set the device type
	 */
	@SerializedName("deviceType")
	public String deviceType;
	/**
	 * To set the timed schedule
	 */
	@SerializedName("timedSchedule")
	public TimedScheduleSetting timedSchedule;
	/**
	 * To set the Geo Fence schedule
	 */
	@SerializedName("geoFenceSchedule")
	public GeofenceScheduleSetting geoFenceSchedule;
	/**
	 * To set the Schedule template id
	 */
	@SerializedName("scheduleTemplateID")
	public int scheduleTemplateID;
	/**
	 * To set the scheduleType
	 */
	@SerializedName("scheduleType")
	public AutomationType scheduleType;
	/**
	 * To set the name of the schedule
	 */
	@SerializedName("name")
	public String name;
}
