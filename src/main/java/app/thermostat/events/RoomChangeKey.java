/*
 * Tag keys for room change analytics. toString returns the exact key string, so DURATION is
 * uppercase while the others are spaced words such as Old Room Type.
 */
package app.thermostat.events;

import app.analytics6.TagKey;

public enum RoomChangeKey implements TagKey {

  DURATION("DURATION"),
  THERMOSTAT_TYPE("thermostat type"),
  OLD_ROOM_TYPE("Old Room Type"),
  NEW_ROOM_TYPE("New Room Type"),
  MULTIPLE_SENSORS_IN_NEW_ROOM("Multiple Sensors in New Room"),
  ADD_ROOM("Add Room"),
  MOVE_SENSOR("Move Sensor");

  private String name;

  RoomChangeKey(String name) {
    this.name = name;
  }

  @Override
  public String toString() {
    return name;
  }
}
