/*
 * Labels for sensor types. toString gives the short text "Door" or "Window" rather than the
 * constant name.
 */
package app.setup.hero;

import app.analytics6.DisplayLabel;

public enum SensorType implements DisplayLabel {
    DOOR_SENSOR("Door"),
    WINDOW_SENSOR("Window");

    private final String value;

    SensorType(final String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
