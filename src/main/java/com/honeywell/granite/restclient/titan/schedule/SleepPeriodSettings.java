package com.honeywell.granite.restclient.titan.schedule;

import com.honeywell.granite.restclient.common.GeofenceTriggers;
import com.honeywell.granite.restclient.common.PeriodSetting;

import serialization.JsonName;

/**
 * Unlike the home and away periods, the sleep period also carries geofence triggers.
 */
public class SleepPeriodSettings extends PeriodSetting {

  @JsonName("triggers")
  public GeofenceTriggers triggers;
}
