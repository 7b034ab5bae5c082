/*
 * Display labels used as room change tag values, covering room kinds, yes and no answers, and
 * success or failure.
 */
package app.thermostat.events;

import app.analytics6.DisplayLabel;

public enum RoomOption implements DisplayLabel {

  NA("Not Applicable"),
  BEDROOM("Bedroom"),
  LIVING_SPACE("Living Space"),
  OTHER("Other"),
  YES("Yes"),
  NO("No"),
  SUCCESS("Success"),
  FAILURE("Failure");

  private String name;

  RoomOption(String name) {
    this.name = name;
  }

  @Override
  public String toString() {
    return name;
  }
}
