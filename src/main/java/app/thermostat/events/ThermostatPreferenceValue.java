/*
 * Preference labels used as tag values, covering units, modes, schedules, enabled/disabled,
 * on/off, fan settings and home/away. NA prints "Not Applicable", the default in
 * ThermostatPreferencesEvent, while N_A prints "N/A", so the two are not interchangeable in
 * recorded values.
 */
package app.thermostat.events;

import app.analytics6.DisplayLabel;

public enum ThermostatPreferenceValue implements DisplayLabel
{
  NA("Not Applicable"),
  CELSIUS("Celsius"),
  FAHRENHEIT("Fahrenheit"),
  HEAT("Heat"),
  COOL("Cool"),
  LOCATION_BASED("Location Based"),
  TIME_BASED("Time Based"),
  NO_SCHEDULE("No Schedule"),
  ENABLED("Enabled"),
  DISABLED("Disabled"),
  NORMAL("Normal"),
  LOW("Low"),
  ON("On"),
  OFF("Off"),
  AUTO("Auto"),
  CIRCULATE("Circulate"),
  HOME("Home"),
  AWAY("Away"),
  N_A("N/A");

  private ThermostatPreferenceValue(final String s)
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
