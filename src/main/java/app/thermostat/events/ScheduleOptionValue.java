/*
 * Display labels used as tag values by the schedule edit event. They cover entry choices,
 * weekdays, schedule periods, fan speeds, priority modes and schedule kinds. NA and N_A both
 * render as N/A, so the two constants produce identical tag text. toString returns the label.
 */
package app.thermostat.events;

import app.analytics6.DisplayLabel;

/**
 * Tag values for the thermostat schedule edit event.
 *
 */
public enum ScheduleOptionValue implements DisplayLabel {
  
  DIY("DIY"),
  VIEW_SCHEDULE("View Schedule"),
  NEW_SCHEDULE("New Schedule"),
  SWITCHED_FROM_TIME_BASED_SCHEDULE("Switched from Time Based Schedule"),
  EDITED_SCHEDULE("Edited Schedule"),
  BACK("Back"),
  NA("N/A"),
  MONDAY("Monday"),
  TUESDAY("Tuesday"),
  WEDNESDAY("Wednesday"),
  THURSDAY("Thursday"),
  FRIDAY("Friday"),
  SATURDAY("Saturday"),
  SUNDAY("Sunday"),
  WAKE("Wake"),
  LEAVE("Leave"),
  RETURN("Return"),
  HOME("Home"),
  AWAY_SLEEP("AwaySleep"),
  CUSTOM("Custom"),
  STANDBY("Standby"),
  LOW("Low"),
  MEDIUM("Medium"),
  HIGH("High"),
  PICK_ROOMS("Pick Rooms"),
  FOLLOW_ME("Follow Me"),
  NO("No"),
  N_A("N/A"),
  LOCATION("Location"),
  TIME("Time");

  private String name;

  ScheduleOptionValue(String name) {
    this.name = name;
  }

  @Override
  public String toString() {
    return name;
  }
}
