/*
 * Display labels for system connectivity, power and security mode; DeviceCardState.getModeLabel
 * returns the four MODE_ labels, mapping SLEEP status to MODE_NIGHT's "Night".
 */
package app.analytics.events2;

import app.analytics6.DisplayLabel;

public enum SystemStatusValue implements DisplayLabel {
    ONLINE("Online"),
    OFFLINE("Offline"),
    POWER_BATTERY("Power Disconnected - Running On Battery"),
    POWER_LOW_BATTERY("Power Disconnected - Low Battery"),
    MODE_HOME("Home"),
    MODE_AWAY("Away"),
    MODE_NIGHT("Night"),
    MODE_OFF("Off");

    private final String value;

    SystemStatusValue(String attr) {
        value = attr;
    }

    @Override
    public String toString() {
        return value;
    }
}
