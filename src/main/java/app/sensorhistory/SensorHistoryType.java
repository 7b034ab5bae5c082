/*
 * Names the single sensor history request and gives it a readable label for getReadableName.
 */
package app.sensorhistory;

import app.error.HasReadableName;

public enum SensorHistoryType implements HasReadableName {
  GET_SENSOR_HISTORY("Fetch Sensor History");

  private final String name;

  @Override public String getReadableName() {
    return name;
  }

  private SensorHistoryType(String name) {
    this.name = name;
  }
}
