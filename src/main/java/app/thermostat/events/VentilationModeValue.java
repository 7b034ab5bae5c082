/*
 * Ventilation labels returned by VentilationModeAdjustedEvent.modeToString. Any SwitchMode other
 * than On, Auto or Off maps to BOOST_MODE, and NA covers null.
 */
package app.thermostat.events;

import app.analytics6.DisplayLabel;

public enum VentilationModeValue implements DisplayLabel
{
  NA("Not Applicable"),
  AUTO_MODE("Auto"),
  ON_MODE("On"),
  OFF_MODE("Off"),
  BOOST_MODE("Boost");

  private VentilationModeValue(final String s)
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
