/*
 * Names the four schedule calls, each with a readable label. ScheduleApi stores one of these in
 * mApiType so onComplete can route the reply.
 */
package app.schedule7;

import app.error.HasReadableName;

public enum ScheduleApiType implements HasReadableName {
  GET_DEFAULT_SCHEDULE_TEMPLATES_V_2("Thermostat Fetch Schedule Template V2"),
  PUT_THERMOSTAT_SCHEDULE("Thermostat Save Schedule"),
  GET_SCHEDULE("Thermostat Fetch Schedule"),
  PUT_SCHEDULE_ON_OFF("Thermostat Pause Schedule");

  private String name;

  ScheduleApiType(String name) {
    this.name = name;
  }

  @Override
  public String getReadableName() {
    return name;
  }
}
