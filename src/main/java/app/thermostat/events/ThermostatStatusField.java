/*
 * Tag keys for a thermostat status event, each constant's toString giving its label. They cover
 * timing and outcome, device type and source, hold and schedule state, temperature, setpoint and
 * system mode, and the scheduled cool and heat setpoints, fan, priority and day routine.
 * SCHEDULE_STATE ("schedule state") and SCHEDULE_TYPE ("schedule type") are separate keys.
 */
package app.thermostat.events;

import app.analytics6.TagKey;

public enum ThermostatStatusField implements TagKey
{
  DURATION("duration"),
  END_STATE("end state"),
  THERMOSTAT_TYPE("thermostat type"),
  THERMOSTAT_HOLD_STATE("thermostat hold state"),
  SCHEDULE_STATE("schedule state"),
  INDOOR_TEMPERATURE("indoor temperature"),
  THERMOSTAT_SET_POINT("thermostat setpoint"),
  THERMOSTAT_SYSTEM_MODE("thermostat system mode"),
  CURRENT_SCHEDULED_COOL_SET_POINT("current scheduled cool setpoint"),
  CURRENT_SCHEDULED_HEAT_SET_POINT("current scheduled heat setpoint"),
  CURRENT_SCHEDULED_FAN_STATE("current scheduled fan state"),
  CURRENT_SCHEDULE_PRIORITY_STATE("current schedule priority state"),
  DAY_ROUTINE_SELECTION("day routine selection"),
  THERMOSTAT_SOURCE("thermostat source"),
  SCHEDULE_TYPE("schedule type");

  private ThermostatStatusField(final String s)
  {
    this.name = s;
  }

  @Override
  public String toString()
  {
    return name;
  }

  private String name;
}
