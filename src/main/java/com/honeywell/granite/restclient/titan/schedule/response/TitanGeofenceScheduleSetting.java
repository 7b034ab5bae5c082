/*
 * Gson model of a geofence schedule with home, sleep and away periods; only the sleep period uses
 * the subclass that also carries triggers.
 */
package com.honeywell.granite.restclient.titan.schedule.response;

import com.honeywell.granite.restclient.common.PeriodSetting;
import com.honeywell.granite.restclient.titan.schedule.SleepPeriodSettings;

import com.google.gson.annotations.SerializedName;
public class TitanGeofenceScheduleSetting {

  @SerializedName("homePeriod")
  public PeriodSetting homePeriod;

  @SerializedName("sleepPeriod")
  public SleepPeriodSettings sleepPeriod;

  @SerializedName("awayPeriod")
  public PeriodSetting awayPeriod;
}
