/*
 * Labels for thermostat actions, schedule and hold states, system and fan modes, fan speeds, day
 * grouping and yes/no answers. toString returns each label so it can be stored as a tag value.
 */
package app.thermostat.events;

import app.analytics6.DisplayLabel;

public enum ThermostatActionValue implements DisplayLabel
{
  NA("Not Applicable"),
  RESUME_SCHEDULE("Resume Schedule"),
  PAUSE_SCHEDULE("Pause Schedule"),
  CREATE_GEO_FENCE_SCHEDULE("Create Geofence Schedule"),
  CREATE_TIME_BASED_SCHEDULE("Create Time Based Schedule"),
  EDIT_PERIOD("Edit Period"),
  FOLLOWING_SCHEDULE("Following Schedule"),
  TEMPORARY_HOLD("Temporary Hold"),
  HOLD_UNTIL("Hold Until"),
  NO_SCHEDULE("No Schedule"),
  VACATION_HOLD("Vacation Hold"),
  PERMANENT_HOLD("Permantent Hold"),
  DE_HUMIDIFICATION_AWAY("Dehumidification Away"),
  RUNNING("Running"),
  PAUSED("Paused"),
  HEAT("Heat"),
  COOL("Cool"),
  AUTO("Auto"),
  OFF("Off"),
  STANDBY("Standby"),
  LOW("Low"),
  MEDIUM("Medium"),
  HIGH("High"),
  PICK_ROOMS("Pick Rooms"),
  FOLLOW_ME("Follow Me"),
  GROUPED_DAY("Grouped Days"),
  SINGLE_DAY("Single Day"),
  YES("Yes"),
  NO("No"),
  /**
   * AUTO_MODE prints "Auto" just as AUTO does, so the two cannot be told apart from a recorded
   * value.
   */
  AUTO_MODE("Auto"),
  CIRCULATE_MODE("Circulate"),
  ON_MODE("On"),
  /**
   * N_A prints "N/A" while NA prints "Not Applicable", so the two give different text for the same
   * idea.
   */
  N_A("N/A"),
  TIME("Time"),
  LOCATION("Location"),
  NONE("None");

  private ThermostatActionValue(final String s)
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
