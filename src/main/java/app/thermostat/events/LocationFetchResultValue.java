/*
 * Result labels for a location fetch. ERROR prints "Fetch Location Failed", which differs from
 * FAIL's "Fail", and NA prints "NA" rather than "Not Applicable".
 */
package app.thermostat.events;

import app.analytics6.DisplayLabel;

public enum LocationFetchResultValue implements DisplayLabel
{
  NA("NA"),
  SUCCESS("Success"),
  FAIL("Fail"),
  ERROR("Fetch Location Failed");

  private LocationFetchResultValue(final String s)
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
