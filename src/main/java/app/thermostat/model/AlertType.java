/*
 * Maps alert names sent as strings to six alert kinds. Each constant keeps its string, which
 * toString returns and getValue matches against.
 */
package app.thermostat.model;

import android.text.TextUtils;

public enum AlertType {
    TEMPERATURE_HIGHER_LIMIT("TemperatureHigherLimit"),
    TEMPERATURE_LOWER_LIMIT("TemperatureLowerLimit"),
    HUMIDITY_HIGHER_LIMIT("HumidityHigherLimit"),
    HUMIDITY_LOWER_LIMIT("HumidityLowerLimit"),
    AIR_FILTER_REPLACEMENT_NOTIFICATION("AirFilterReplacementNotification"),
    DR_EVENT("DrEvent");

    private String value;

    AlertType(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    /**
     * Matching is exact and case-sensitive. Null or empty input and any unknown string all give
     * null, so callers must check the result.
     */
    public static AlertType getValue(String alert) {
        if (TextUtils.isEmpty(alert)) {
            return null;
        }
        for (AlertType al : values()) {
            if (alert.equals(al.value)) {
                return al;
            }
        }
        return null;
    }
}
