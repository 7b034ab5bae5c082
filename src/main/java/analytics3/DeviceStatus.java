/*
 * Human-readable device states written as property values; the device-card event reports all four
 * through toString.
 */
package analytics3;

import app.analytics6.DisplayLabel;

public enum DeviceStatus implements DisplayLabel {
    ONLINE("Online"),
    MAINTENANCE_CYCLE("Maintenance Cycle"),
    POWER_FAULT("Power Fault"),
    OFFLINE("Offline");

    private final String value;

    DeviceStatus(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }

}
