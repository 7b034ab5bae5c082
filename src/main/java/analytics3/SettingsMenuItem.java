/*
 * Names the device settings menu entries; toString returns the human-readable label, e.g.
 * VALVE_CONFIGURATION gives "Valve Configuration", for use as an analytics value.
 */
package analytics3;

import app.analytics6.DisplayLabel;

public enum SettingsMenuItem implements DisplayLabel {
    MANAGE_ALERTS("Manage Alerts"),
    MAINTENANCE_CYCLE("Maintenance Cycle"),
    RESET_WI_FI("Reset Wi-Fi"),
    VALVE_CONFIGURATION("Valve Configuration");

    private final String value;

    SettingsMenuItem(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
