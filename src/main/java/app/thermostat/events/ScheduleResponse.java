/*
 * Display labels for scheduling tag values: the Not Applicable default, schedule kinds,
 * temperature scales, schedule actions, copy and prompt answers, and load, save or copy errors.
 * toString returns the label, so CANCELLED reports Canceled and SWITCH_TO_SAVE reports Switch to
 * Saved.
 */
package app.thermostat.events;

import app.analytics6.DisplayLabel;

public enum ScheduleResponse implements DisplayLabel {
  
  NA("Not Applicable"),
  LOCATION_BASED("Location Based"),
  TIME_BASED("Time Based"),
  CELSIUS("Celsius"),
  FAHRENHEIT("Fahrenheit"),
  CREATED("Created"),
  DELETED("Deleted"),
  EDITED("Edited"),
  PAUSED("Paused"),
  RESUMED("Resumed"),
  SWITCH_TO_SAVE("Switch to Saved"),
  CANCELLED("Canceled"),
  DURING_INSTALL("During Install"),
  POST_INSTALL("Post-Install"),
  EVERY_DAY_THE_SAME("Every day the same"),
  WEEKDAYS_WEEKEND("Weekdays-Weekend"),
  COPY("Copy"),
  SKIP("Skip"),
  YES("Yes"),
  NO("No"),
  SETTINGS("Settings"),
  CANCEL("Cancel"),
  PREVIOUSLY_ENABLED("Previously Enabled"),
  ALLOW("Allow"),
  DONT_ALLOW("Don't Allow"),
  PREVIOUSELY_ALLOWED("Previously Allowed"),
  UNABLE_TO_LOAD_SCHEDULE("Unable to Load Schedule"),
  UNABLE_TO_SAVE_SCHEDULE("Unable to Save Schedule"),
  UNABLE_TO_COPY_SCHEDULE("Unable to Copy Schedule"),
  SCHEDULE_ERROR("Schedule Error");

  private String name;

  ScheduleResponse(String name) {
    this.name = name;
  }

  @Override
  public String toString() {
    return name;
  }
}
