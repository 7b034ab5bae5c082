/*
 * Holds the text values that CrossedGeofenceLog writes into its properties. toString returns that
 * text, so NOT_APPLICABLE gives the NA placeholder that every property starts with.
 */
package app.geofence.log;

import app.analytics6.DisplayLabel;

public enum GeofenceLogValue implements DisplayLabel {
    OS_TRIGGER("OS"),
    FUSED_TRIGGER("Fused"),
    PASSIVE_TRIGGER("Passive"),
    USER_ARRIVED("Arrived"),
    USER_DEPARTED("Departed"),
    WIFI("Wi-Fi"),
    MOBILE_DATA("Mobile Data"),
    NEVER("Never"),
    WHILE_USING("While Using"),
    AWAYS("Always"),
    YES("Yes"),
    NO("No"),
    NOT_APPLICABLE("NA");

    private final String value;


    GeofenceLogValue(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return this.value;
    }
}
