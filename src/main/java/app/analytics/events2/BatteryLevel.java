/*
 * Two battery display values. SensorSettingsViewedAnalytic picks Low when the sensor reports low
 * battery and Good otherwise.
 */
package app.analytics.events2;

import app.analytics6.DisplayLabel;

public enum BatteryLevel implements DisplayLabel {
    BATTERY_LOW("Low"),
    BATTERY_GOOD("Good");
    
    private final String value;

    BatteryLevel(String str) {
        this.value = str;
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
