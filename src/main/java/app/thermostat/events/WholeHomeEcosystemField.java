/*
 * Tag keys for the whole-home ecosystem event. Their labels use title case, and EVENT_TIME_STAMP
 * prints "TimeStamp".
 */
package app.thermostat.events;

import app.analytics6.TagKey;

public enum WholeHomeEcosystemField implements TagKey
{
  WHOLE_HOME_ECOSYSTEM_SUPPORTED("Whole Home Ecosystem Supported"),
  EVENT_TIME_STAMP("TimeStamp");

  WholeHomeEcosystemField(final String s)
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
