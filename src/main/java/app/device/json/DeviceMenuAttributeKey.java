/*
 * Enumerates the JSON property names for the device menu's battery, update frequency and
 * temperature unit settings.
 */
package app.device.json;

import app.analytics6.TagKey;

public enum DeviceMenuAttributeKey implements TagKey {
  BATTERY("battery"),
  FREQUENCY("frequency"),
  TEMP_UNIT("temperatureUnit");

  private final String attrKey;

  DeviceMenuAttributeKey(String attrKey) {
    this.attrKey = attrKey;
  }

  public String toString() {
    return this.attrKey;
  }
}
