/*
 * Pairs a geofence schedule with its type and target device IDs.
 * PutThermostatScheduleRequestModel.toJson reads only geoFenceSchedule from it, so scheduleType
 * and deviceIDs are not in that output.
 */
package com.honeywell.granite.restclient.schedulingAPIs.scheduleAndAutomation.request;

import com.honeywell.granite.restclient.common.GeofenceScheduleSetting;

import com.google.gson.annotations.SerializedName;
public class GeoFenceScheduleRequest
{
	@SerializedName("scheduleType")
	public String scheduleType;
	@SerializedName("geoFenceSchedule")
	public GeofenceScheduleSetting geoFenceSchedule;
	@SerializedName("deviceIDs")
	public String[] deviceIDs;

	public GeoFenceScheduleRequest(String scheduleType, GeofenceScheduleSetting geoFenceSchedule, String[] deviceIDs)
	{
		this.scheduleType = scheduleType;
		this.geoFenceSchedule = geoFenceSchedule;
		this.deviceIDs = deviceIDs;
	}
}
