/*
 * Tag keys for a schedule result. toString returns the key text, and COUNT maps to "count of
 * thermostats added".
 */
package app.thermostat.events;

import app.analytics6.TagKey;

public enum ScheduleResultKey implements TagKey {
  DURATION("duration"),
  END_STATE("end state"),
  ERROR_MESSAGE("error message"),
  COUNT("count of thermostats added");

  private String name;

  private ScheduleResultKey(final String k) {
    this.name = k;
  }

  @Override
  public String toString() {
    return this.name;
  }
}
