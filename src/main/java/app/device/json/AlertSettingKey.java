/*
 * Enumerates the JSON property names for indoor temperature and humidity alert settings; each
 * constant holds its attribute key string.
 */
package app.device.json;

import app.analytics6.TagKey;

public enum AlertSettingKey implements TagKey {
  TEMP_ALERT("indoorTemperatureAlertNotification"),
  TEMP_EMAIL("indoorTemperatureEmailNotification"),
  TEMP_RANGE("indoorTemperatureAlertRange"),
  HUMIDITY_ALERT("indoorHumidityAlertNotification"),
  HUMIDITY_EMAIL("indoorHumidityEmailNotification"),
  HUMIDITY_RANGE("indoorHumidityAlertRange");

  private final String attrKey;

  AlertSettingKey(String attrKey) {
    this.attrKey = attrKey;
  }

  /**
   * Returns the stored key, so callers can pass toString() straight to JSONObject.put as the
   * property name.
   */
  public String toString() {
    return this.attrKey;
  }
}
