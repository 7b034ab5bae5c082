/*
 * Tag keys for the mode-change event. THERMOSTAT_SOURCE is the only constant that
 * ThermostatModeChangedEvent.initTags gives no default, and SCHEDULE_TYPE prints just "schedule".
 */
package app.thermostat.events;

import app.analytics6.TagKey;

public enum ThermostatModeChangedField implements TagKey
{
  THERMOSTAT_TYPE("thermostat type"),
  THERMOSTAT_SOURCE("thermostat source"),
  NEW_MODE("new mode"),
  OLD_MODE("old mode"),
  CURRENT_SETPOINT("current setpoint"),
  INDOOR_TEMPERATURE("indoor temperature"),
  INDOOR_HUMIDITY_READING("indoor humidity reading"),
  SCHEDULE_TYPE("schedule"),
  D6_ISU("d6 isu");

  private ThermostatModeChangedField(final String s)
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
