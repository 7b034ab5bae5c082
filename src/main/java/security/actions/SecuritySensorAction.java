/*
 * Lists security sensor operations, each with a readable label that getReadableName returns for
 * the HasReadableName interface.
 */
package security.actions;

import app.error.HasReadableName;

public enum SecuritySensorAction implements HasReadableName {

    START_DISCOVERY("Security Sensor Discovery Start"),
    STOP_DISCOVERY("Security Sensor Discovery Stop"),
    SAVE_SENSOR("Security Save Sensor"),
    SAVE_KEY_FOB("Security Save Key Fob"),
    /**
     * The constant name DELETE_KEY_FOB also appears in SecuritySettingsAction, but the labels
     * differ, so the two stay apart wherever only the label is used.
     */
    DELETE_KEY_FOB("Security Delete Key Fob"),
    START_LED_TEST("Security Start LED Test"),
    STOP_LED_TEST("Security Stop LED Test"),
    START_RANGE_TEST("Security Start Range Test"),
    STOP_RANGE_TEST("Security Stop Range Test"),
    START_WALK_TEST("Security Start Walk Test"),
    STOP_WALK_TEST("Security Stop Walk Test"),
    FETCH_SENSORS("Security Fetch Sensors"),
    CLEAR_ALL_TROUBLE("Security Sensor Clear All Trouble"),
    CONTROLLER_ROLE_SHIFT("Security Controller Role Shift"),
    CLEAR_TROUBLE("Security Sensor Clear Trouble");

    /**
     * Separate from Enum.name(), which still returns the constant identifier such as
     * START_DISCOVERY.
     */
    private final String name;

    SecuritySensorAction(String name) {
        this.name = name;
    }

    @Override
    public String getReadableName() {
        return name;
    }
}
