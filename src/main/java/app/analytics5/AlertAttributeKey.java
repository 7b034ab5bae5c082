/*
 * Maps each indoor temperature and humidity alert setting, plus a device alert notification, to
 * the property-name text used for alert analytics. toString yields that text rather than the
 * constant name.
 */
package app.analytics5;

import app.analytics6.TagKey;

public enum AlertAttributeKey implements TagKey {
    TEMP_ALERT("indoorTemperatureAlertNotification"),
    TEMP_EMAIL("indoorTemperatureEmailNotification"),
    TEMP_RANGE("indoorTemperatureAlertRange"),
    HUMIDITY_ALERT("indoorHumidityAlertNotification"),
    HUMIDITY_EMAIL("indoorHumidityEmailNotification"),
    HUMIDITY_RANGE("indoorHumidityAlertRange"),
    DEVICE_ALERT_NOTIFICATION("deviceAlertNotification");

    private final String attrKey;

    AlertAttributeKey(String key) {
        this.attrKey = key;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
