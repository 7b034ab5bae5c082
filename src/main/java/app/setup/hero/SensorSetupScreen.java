/*
 * Labels for two sensor setup screens. toString gives the readable text, such as "Check Location".
 */
package app.setup.hero;

import app.analytics6.DisplayLabel;

public enum SensorSetupScreen implements DisplayLabel {
    CHECK_LOCATION("Check Location"),
    SENSOR_SETTINGS("Sensor Settings");

    private final String value;

    SensorSetupScreen(final String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
