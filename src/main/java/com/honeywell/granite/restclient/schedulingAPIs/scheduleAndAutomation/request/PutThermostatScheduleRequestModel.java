/*
 * Builds a thermostat schedule update body from either a timed or a geofence schedule request.
 * toJson checks the timed request first and returns as soon as it is set, so the geofence request
 * is ignored when both are present. When neither is set, the result is an empty string. Nested
 * settings are serialized on their own and parsed back into JSONObjects, so they nest as objects
 * rather than quoted strings.
 */
package com.honeywell.granite.restclient.schedulingAPIs.scheduleAndAutomation.request;

import app.deviceflow.LogUtils;

import com.honeywell.granite.restclient.common.GeofenceScheduleSetting;
import com.honeywell.granite.restclient.common.GeofenceTriggers;
import com.honeywell.granite.restclient.common.PeriodSetting;
import com.honeywell.granite.restclient.common.SleepModeSettings;
import com.honeywell.granite.restclient.common.TimedScheduleSetting;
import com.honeywell.granite.restclient.titan.schedule.SleepPeriodSettings;

import org.json.JSONException;
import org.json.JSONObject;

import json.elements.JsonParser;

import com.google.gson.annotations.SerializedName;
public class PutThermostatScheduleRequestModel
{
	@SerializedName("locationId")
	public String locationId;

	@SerializedName("timeSchedule")
	public TimedScheduleRequest timeSchedule;

	@SerializedName("geofenceSchedule")
	public GeoFenceScheduleRequest geofenceSchedule;

	public PutThermostatScheduleRequestModel(String locationId, TimedScheduleRequest timeSchedule, GeoFenceScheduleRequest geofenceSchedule)
	{
		this.locationId = locationId;
		this.timeSchedule = timeSchedule;
		this.geofenceSchedule = geofenceSchedule;
	}

	/**
	 * jsonString is assigned only after every put succeeds, so a JSONException yields an empty
	 * string, not null. locationId is never written to the body.
	 */
	public final String toJson()
	{
		String jsonString = "";
		if (timeSchedule != null) {
			try
			{
				final JSONObject jsonObject = new JSONObject();
				jsonObject.put("scheduleType", timeSchedule.scheduleType);
				jsonObject.put("scheduleSubType", timeSchedule.scheduleSubType);
				if (timeSchedule.timedSchedule != null) {
					final TimedScheduleSetting timedSchedule = timeSchedule.timedSchedule;
					// JsonParser turns the timed settings into a string, and wrapping that in a
					// JSONObject keeps it a nested object. If it were put as a string, it would be
					// escaped text.
					final String timedScheduleJson = new JsonParser().toJson(timedSchedule);
					jsonObject.put("timedSchedule", new JSONObject(timedScheduleJson));
				}
				jsonString = jsonObject.toString();
			}
			catch (JSONException e)
			{
				LogUtils.logJsonErrorToRestClient(e, new StringBuilder("toJson() , "), e);
			}
			return jsonString;
		}
		if (geofenceSchedule != null) {
			// Requires geoFenceSchedule with non-null homePeriod and awayPeriod, since each is
			// dereferenced here. Only JSONException is caught below.
			final GeofenceScheduleSetting geoFenceSchedule = geofenceSchedule.geoFenceSchedule;
			try
			{
				final JSONObject jsonObject = new JSONObject();
				final String homePeriodJson = geoFenceSchedule.homePeriod.toJson();
				jsonObject.put("homePeriod", new JSONObject(homePeriodJson));
				final String awayPeriodJson = geoFenceSchedule.awayPeriod.toJson();
				jsonObject.put("awayPeriod", new JSONObject(awayPeriodJson));
				if (geoFenceSchedule.sleepMode != null) {
					// The sleep mode is sent as a sleep period with start and end triggers
					final SleepPeriodSettings sleepPeriod = new SleepPeriodSettings();
					final SleepModeSettings sleepMode = geoFenceSchedule.sleepMode;
					sleepPeriod.triggers = new GeofenceTriggers(sleepMode.startTime, sleepMode.endTime);
					// The same sleepMode object is read as a PeriodSetting to copy its set points,
					// fan switch, priority and power mode into the sleep period.
					final PeriodSetting sleepModePeriod = geoFenceSchedule.sleepMode;
					sleepPeriod.coolSetPoint = sleepModePeriod.coolSetPoint;
					sleepPeriod.heatSetPoint = sleepModePeriod.heatSetPoint;
					sleepPeriod.fanSwitch = sleepModePeriod.fanSwitch;
					sleepPeriod.priority = sleepModePeriod.priority;
					sleepPeriod.powerMode = sleepModePeriod.powerMode;
					final String sleepPeriodJson = sleepPeriod.toJson();
					jsonObject.put("sleepPeriod", new JSONObject(sleepPeriodJson));
				}
				jsonString = jsonObject.toString();
			}
			catch (JSONException e)
			{
				LogUtils.logJsonErrorToRestClient(e, new StringBuilder("toJson() , "), e);
			}
		}
		return jsonString;
	}
}
