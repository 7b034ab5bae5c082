/*
 * Enumerates the JSON property names for a device card's status, battery, humidity, temperature,
 * unit and graph availability; toString() returns the key string.
 */
package app.device.json;

import app.analytics6.TagKey;

public enum DeviceAttributeKey implements TagKey {
  DEVICE_STATUS("deviceStatus"),
  BATTERY("battery"),
  HUMIDITY("humidity"),
  TEMP("temperature"),
  TEMP_UNIT("temperatureUnit"),
  GRAPH_STATUS("graphAvailable");

  private final String attrKey;

  DeviceAttributeKey(String attrKey) {
    this.attrKey = attrKey;
  }

  public String toString() {
    return this.attrKey;
  }
}
