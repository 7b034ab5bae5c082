/*
 * Tag keys for the import event, each printing its label. Only COUNT gets a default, in
 * DiyTccImportEvent.initTags.
 */
package app.thermostat.events;

import app.analytics6.TagKey;

public enum DiyTccImportField implements TagKey
{
  COUNT("count of thermostats added"),
  DURATION("duration"),
  ERROR_MESSAGE("error message"),
  DEVICE_NAME("device name"),
  END_STATE("end state");

  DiyTccImportField(final String s)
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
