/*
 * Labels for thermostat modes and schedule kinds used as tag values.
 * ThermostatModeChangedEvent.modeToString returns NA, HEAT, COOL, OFF or AUTO, and NA fills every
 * default tag there.
 */
package app.thermostat.events;

import app.analytics6.DisplayLabel;

public enum ThermostatModeValue implements DisplayLabel
{
  NA("Not Applicable"),
  HEAT("Heat"),
  AUTO("Auto"),
  COOL("Cool"),
  OFF("Off"),
  HEAT_STAND_BY("Heat Standby"),
  COOL_STAND_BY("Cool Standby"),
  LOCATION_BASED("Location Only"),
  TIME_BASED("Time Only"),
  NO_SCHEDULE("No Schedule"),
  TIME_LOCATION("Time & Location");

  private ThermostatModeValue(final String s)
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
