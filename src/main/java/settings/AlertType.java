/*
 * Alert kinds used as notification types, each tied to a string value; getAlertType maps such a
 * string back to its constant.
 */
package settings;

import app.lyric2.NotificationType;

public enum AlertType implements NotificationType {
    TEMPERATURE_CHANGE("TemperatureChange"),
    HUMIDITY_CHANGE("HumidityChange"),
    TCC_COMFORT_CHANGE("TCCComfortChange");
    
    private String mAlertValue;

    AlertType(String alertValue) {
        this.mAlertValue = alertValue;
    }

    public static AlertType getAlertType(String alert) {
        // Case-insensitive linear search, so "humiditychange" finds HUMIDITY_CHANGE; an unknown or
        // null string falls through and yields null.
        for (AlertType type : values()) {
            if (type.getAlertValue().equalsIgnoreCase(alert)) {
                return type;
            }
        }
        return null;
    }

    public String getAlertValue() {
        return this.mAlertValue;
    }
}
