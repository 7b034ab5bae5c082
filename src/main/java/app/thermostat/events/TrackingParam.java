/*
 * Tag keys whose toString gives the label each key is logged under, e.g. DURATION logs as
 * "duration".
 */
package app.thermostat.events;

import app.analytics6.TagKey;

public enum TrackingParam implements TagKey {
  DURATION("duration"), END_STATE("end state"), DEVICE_TYPE("device type"), MAC_ID("category"), EVENT_TIME_STAMP("event time stamp");

  private String name;

  private TrackingParam(String name) {
    this.name = name;
  }
  @Override
  public String toString(){
    return name;
  }
}
