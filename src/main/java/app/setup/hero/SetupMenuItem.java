/*
 * Labels for setup menu items. toString returns the readable text, such as "Add New Device" for
 * ADD_NEW_DEVICE.
 */
package app.setup.hero;

import app.analytics6.DisplayLabel;

public enum SetupMenuItem implements DisplayLabel {
    BASE_STATION_SETUP("Base Station Setup"),
    SETTINGS("Settings"),
    ADD_NEW_DEVICE("Add New Device");

    private final String value;

    SetupMenuItem(final String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
