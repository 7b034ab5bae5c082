/*
 * On/off labels used as tag values. NA ("Not Applicable") is the default VALUE tag in
 * IntegratedHeatingSystemStateEvent.
 */
package app.thermostat.events;

import app.analytics6.DisplayLabel;

public enum OnOffValue implements DisplayLabel
{
  NA("Not Applicable"),
  ON("On"),
  OFF("Off");

  private OnOffValue(final String s)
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
