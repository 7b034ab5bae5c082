/*
 * Labels for sensor choices. toString returns the user-facing text, such as "Door Sensor" for
 * DOOR_SENSOR, instead of the constant name.
 */
package app.setup.hero;

import app.analytics6.DisplayLabel;

public enum SensorChoice implements DisplayLabel {
    DOOR_SENSOR("Door Sensor"),
    WINDOW_SENSOR("Window Sensor"),
    EXISTING("Existing"),
    NEW("New");

    private final String value;

    SensorChoice(final String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
