/*
 * Single tag key, VALUE, printing "Value". IntegratedHeatingSystemStateEvent defaults it to
 * OnOffValue.NA's label.
 */
package app.thermostat.events;

import app.analytics6.TagKey;

public enum IntegratedHeatingStateField implements TagKey
{
  VALUE("Value");

  private IntegratedHeatingStateField(final String s)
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
