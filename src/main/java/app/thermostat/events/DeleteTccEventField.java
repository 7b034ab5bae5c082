/*
 * Tag keys for the delete event. toString returns each constant's label, for example "end state"
 * for END_STATE.
 */
package app.thermostat.events;

import app.analytics6.TagKey;

public enum DeleteTccEventField implements TagKey
{
  DURATION("duration"),
  END_STATE("end state");

  DeleteTccEventField(final String s)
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
