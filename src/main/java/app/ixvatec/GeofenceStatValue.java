/*
 * Display texts for geofence tag values; CONFIGURED reports as "Success" because toString returns
 * the stored text, not the constant name.
 */
package app.ixvatec;

import app.analytics6.DisplayLabel;

public enum GeofenceStatValue implements DisplayLabel {
    NOT_APPLICABLE("Not Applicable"),
    CONFIGURED("Success"),
    ENABLED("Enabled"),
    DISABLED("Disabled"),
    SKIPPED("Skipped");

    private String name;

    GeofenceStatValue(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
