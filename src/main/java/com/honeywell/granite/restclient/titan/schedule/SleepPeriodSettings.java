/*
 * Sleep period of a geofence schedule: the inherited period setting plus the geofence triggers
 * read from the triggers key.
 */
package com.honeywell.granite.restclient.titan.schedule;

import com.honeywell.granite.restclient.common.GeofenceTriggers;
import com.honeywell.granite.restclient.common.PeriodSetting;

import com.google.gson.annotations.SerializedName;
public class SleepPeriodSettings extends PeriodSetting {

  @SerializedName("triggers")
  public GeofenceTriggers triggers;
}
