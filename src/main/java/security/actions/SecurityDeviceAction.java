/*
 * Lists security device operations, each with a readable label that getReadableName returns for
 * the HasReadableName interface.
 */
package security.actions;

import app.error.HasReadableName;

public enum SecurityDeviceAction implements HasReadableName {
    /**
     * Labels are returned exactly as written, so the trailing space here and in the next label is
     * part of the value.
     */
    OFF_SECURITY_DEVICE("Security Device Turn Off "),
    ARM_SECURITY_DEVICE("Security Device Arm "),
    DISARM_SECURITY_DEVICE("Security Device Disarm"),
    DISMISS_ALARM("Security Device Dismiss Alarm"),
    GET_DAS_DEVICE_STATUS("Security Fetch DAS Device Status"),
    GET_HELP_CONTACTS("Security Fetch Help Contacts"),
    TOGGLE_SIREN("Security Toggle Siren"),
    PANIC_ALARM("Security Panic Alarm"),
    REQUEST_POLICE("Security Request Police"),
    ACTIVITY_HISTORY("Security Activity History"),
    CLEAR_BASE_STATION_TROUBLE("Security Clear Base Station Trouble");

    /**
     * Separate from Enum.name(), which still returns the constant identifier such as
     * ARM_SECURITY_DEVICE.
     */
    private final String name;

    SecurityDeviceAction(String name) {
        this.name = name;
    }

    @Override
    public String getReadableName() {
        return name;
    }
}
