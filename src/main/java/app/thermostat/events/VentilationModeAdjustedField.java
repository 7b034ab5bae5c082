/*
 * Tag keys for the ventilation event. BOOST_TIME prints "boost_time" with an underscore, and
 * THERMOSTAT_SOURCE gets no default in initTags.
 */
package app.thermostat.events;

import app.analytics6.TagKey;

public enum VentilationModeAdjustedField implements TagKey
{
  THERMOSTAT_TYPE("thermostat type"),
  THERMOSTAT_SOURCE("thermostat source"),
  NEW_MODE("new mode"),
  OLD_MODE("old mode"),
  BOOST_TIME("boost_time");

  private VentilationModeAdjustedField(final String s)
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
