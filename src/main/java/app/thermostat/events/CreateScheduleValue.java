/*
 * Display labels used as tag values for the schedule-creation event. toString returns the text, so
 * a tag holds "Post-Install" rather than the constant name. NA is the placeholder that initTags
 * seeds for unanswered questions.
 */
package app.thermostat.events;

import app.analytics6.DisplayLabel;

public enum CreateScheduleValue implements DisplayLabel {
  NA("Not Applicable"),
  HONEY_BADGER("Lyric Round"),
  DURING_INSTALL("During Install"),
  POST_INSTALL("Post-Install"),
  TIME_SCHEDULE("Time Schedule Created"),
  LOCATION_SCHEDULE("Location Schedule Created"),
  LOCATION_BASED("Location Based"),
  TIME_BASED("Time Based"),
  ERROR("Error"),
  CELSIUS("Celsius"),
  FAHRENHEIT("Fahrenheit"),
  EVERYDAY_SCHEDULE("Everyday Schedule"),
  WEEKDAY_WEEKEND("Weekday & Weekend"),
  YES("Yes"),
  NO("No"),
  ALLOW("Allow"),
  DONT_ALLOW("Don't Allow"),
  PREVIOUSLY_ALLOWED("Previously Allowed");

  private String name;

  private CreateScheduleValue(final String v) {
    this.name = v;
  }

  @Override
  public String toString() {
    return this.name;
  }

}
