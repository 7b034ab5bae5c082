package app.thermostat.events;

import app.analytics6.TagKey;

/**
 * List of constants that define the key values for saving its values as part of the Analytic
 * Event.
 *
 */
public enum ThermostatEventKey implements TagKey {

  /**
   * These strings are the tag keys as reported, so editing one changes the reported key name.
   */
  DURATION("duration"),
  START_STATE("start state"),
  END_STATE("end state"),
  THERMOSTAT_TYPE("thermostat type"),
  THERMOSTAT_SOURCE("thermostat source"),
  DAY("day"),
  SCHEDULE_TYPE("schedule type"),
  PERIOD_TYPE("period type"),
  PERIOD_TIME("period time"),
  COOL_SET_POINT_ADJUSTED("cool setpoint adjusted"),
  HEAT_SET_POINT_ADJUSTED("heat setpoint adjusted"),
  FAN_ADJUSTED("fan adjusted"),       //fanSpeed.label
  /**
   * ThermostatEditEvent sets this to Pick Rooms, Follow Me or N/A.
   */
  PRIORITY_ADJUSTED("priority adjusted");

  private String name;

  ThermostatEventKey(String name) {
    this.name = name;
  }

  @Override
  public String toString() {
    return name;
  }
}
