/*
 * Gson model of a device schedule response: the device id, schedule type and subtype, fields for a
 * timed and for a geofence schedule, and a change source.
 */
package com.honeywell.granite.restclient.titan.schedule.response;

import com.honeywell.granite.restclient.common.ScheduleChangeSourceResponse;
import com.honeywell.granite.restclient.common.TimedScheduleSetting;

import app.model3.Region;
import app.model3.AutomationType;

import com.google.gson.annotations.SerializedName;
public class TitanScheduleResponse {

  @SerializedName("deviceID")
  public String      deviceID;

  @SerializedName("scheduleType")
  public AutomationType scheduleType;

  @SerializedName("scheduleSubType")
  public Region scheduleSubType;

  @SerializedName("timedSchedule")
  public TimedScheduleSetting timedSchedule;

  @SerializedName("geoFenceSchedule")
  public TitanGeofenceScheduleSetting geoFenceSchedule;

  /**
   * The JSON key scheduleChangeSource maps to a field with a different name, so renaming this
   * field leaves the wire format unchanged.
   */
  @SerializedName("scheduleChangeSource")
  public ScheduleChangeSourceResponse changeSourceResponse;
}
