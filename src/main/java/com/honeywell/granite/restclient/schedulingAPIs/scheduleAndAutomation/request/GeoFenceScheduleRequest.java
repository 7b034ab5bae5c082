package com.honeywell.granite.restclient.schedulingAPIs.scheduleAndAutomation.request;

import com.honeywell.granite.restclient.common.GeofenceScheduleSetting;

import serialization.JsonName;

/**
 * PutThermostatScheduleRequestModel.toJson reads only geoFenceSchedule from this; scheduleType and
 * deviceIDs are not written there.
 */
public class GeoFenceScheduleRequest
{
	@JsonName("scheduleType")
	public String scheduleType;
	@JsonName("geoFenceSchedule")
	public GeofenceScheduleSetting geoFenceSchedule;
	@JsonName("deviceIDs")
	public String[] deviceIDs;

	public GeoFenceScheduleRequest(String scheduleType, GeofenceScheduleSetting geoFenceSchedule, String[] deviceIDs)
	{
		this.scheduleType = scheduleType;
		this.geoFenceSchedule = geoFenceSchedule;
		this.deviceIDs = deviceIDs;
	}
}
