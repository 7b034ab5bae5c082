/*
 * Result labels used as tag values. NA prints "Not Applicable" and is DeleteTccEvent's end state
 * until completeEvent replaces it.
 */
package app.thermostat.events;

import app.analytics6.DisplayLabel;

public enum EventResultValue implements DisplayLabel
{
  NA("Not Applicable"),
  SUCCESS("Success"),
  FAIL("Fail");

  private EventResultValue(final String s)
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
