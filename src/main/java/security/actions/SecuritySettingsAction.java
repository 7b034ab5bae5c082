/*
 * Lists security settings operations, each with a readable label that getReadableName returns for
 * the HasReadableName interface.
 */
package security.actions;

import app.error.HasReadableName;

public enum SecuritySettingsAction implements HasReadableName {
    UPDATE_EXIT_DELAY("Security Settings Update Exit Delay"),
    UPDATE_MODE_BEHAVIOUR("Security Settings Update Mode Behaviour"),
    DELETE_SECURITY_DEVICE("Security Settings Delete Device"),
    RENAME_SECURITY_DEVICE("Security Settings Rename Device"),
    UPDATE_SENSOR_SETTINGS("Security Settings Update Sensor Settings"),
    DELETE_SENSOR("Security Settings Delete Sensor"),
    UPDATE_KEY_FOB("Security Settings Update Key Fob"),
    DELETE_KEY_FOB("Security Settings Delete Key Fob"),
    PUT_GEOFENCE_ENABLE("Security Settings Save Geofence Enable"),
    LOGOUT_ALEXA("Security Settings Logout Alexa"),
    /**
     * Labels are not derived from constant names; this constant's label refers to voice commands
     * rather than repeating its identifier.
     */
    OK_SECURITY_SETTINGS("Security Settings Voice Commands"),
    PUT_DETERRENCE_SETTINGS("Security Settings Save Deterrence Settings");

    /**
     * Separate from Enum.name(), which still returns the constant identifier such as
     * DELETE_SENSOR.
     */
    private final String name;

    SecuritySettingsAction(String name) {
        this.name = name;
    }

    @Override
    public String getReadableName() {
        return name;
    }
}
