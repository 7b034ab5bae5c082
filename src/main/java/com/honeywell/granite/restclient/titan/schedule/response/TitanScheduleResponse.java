package com.honeywell.granite.restclient.titan.schedule.response;

import com.honeywell.granite.restclient.common.ScheduleChangeSourceResponse;
import com.honeywell.granite.restclient.common.TimedScheduleSetting;

import app.model3.Region;
import app.model3.AutomationType;

import serialization.JsonName;

public class TitanScheduleResponse {

  /**
   * The JSON key is "deviceID" with a capital "ID", unlike "deviceId" in other requests.
   */
  @JsonName("deviceID")
  public String      deviceID;

  @JsonName("scheduleType")
  public AutomationType scheduleType;

  @JsonName("scheduleSubType")
  public Region scheduleSubType;

  @JsonName("timedSchedule")
  public TimedScheduleSetting timedSchedule;

  @JsonName("geoFenceSchedule")
  public TitanGeofenceScheduleSetting geoFenceSchedule;

  /**
   * Read from the "scheduleChangeSource" key even though the field is named changeSourceResponse.
   */
  @JsonName("scheduleChangeSource")
  public ScheduleChangeSourceResponse changeSourceResponse;
}
