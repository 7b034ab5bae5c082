/*
 * End-state labels for the backlight event. toString returns the display text, and NOT_APPLICABLE
 * is the default that BacklightEvent.initTags seeds.
 */
package app.thermostat.events;

import app.analytics6.DisplayLabel;

public enum BacklightStatusValue implements DisplayLabel {
  NOT_APPLICABLE("Not Applicable"),
  SUCCESS("Success"),
  CANCELLED("Cancelled"),
  FAILURE("Failure");

  private String name;
  private BacklightStatusValue(String s){
    name = s;
  }
  @Override
  public String toString()
  {
    return name;
  }
}
