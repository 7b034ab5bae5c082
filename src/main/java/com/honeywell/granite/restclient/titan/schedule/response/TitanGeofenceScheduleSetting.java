package com.honeywell.granite.restclient.titan.schedule.response;

import com.honeywell.granite.restclient.common.PeriodSetting;
import com.honeywell.granite.restclient.titan.schedule.SleepPeriodSettings;

import serialization.JsonName;

public class TitanGeofenceScheduleSetting {

  @JsonName("homePeriod")
  public PeriodSetting homePeriod;

  /**
   * Only the sleep period uses the subclass with geofence triggers; home and away use the plain
   * period setting.
   */
  @JsonName("sleepPeriod")
  public SleepPeriodSettings sleepPeriod;

  @JsonName("awayPeriod")
  public PeriodSetting awayPeriod;
}
