/*
 * Room selection labels. toString returns the display text, and NA serves as the placeholder for
 * unset priority-change tags.
 */
package app.thermostat.events;

import app.analytics6.DisplayLabel;

public enum RoomSelectionValue implements DisplayLabel {
  NA("Not Applicable"),
  SELECTED_ROOMS("Selected Rooms"),
  ACTIVE_ROOMS("Active Rooms");

  private String name;
  private RoomSelectionValue(String s){
    name = s;
  }
  @Override
  public String toString()
  {
    return name;
  }
}
