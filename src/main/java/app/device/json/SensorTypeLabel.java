/*
 * Display strings naming the sensor kind, temperature or humidity, returned by toString().
 */
package app.device.json;

import app.analytics6.DisplayLabel;

public enum SensorTypeLabel implements DisplayLabel {
  TEMP("Temperature"),
  HUM("Humidity");

  private String attrValue;

  SensorTypeLabel(String attrValue) {
    this.attrValue = attrValue;
  }

  public String toString() {
    return this.attrValue;
  }
}
