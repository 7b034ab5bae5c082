/*
 * Display labels for thermostat analytics values, grouped as schedule and hold status, fan speed,
 * operating mode and the screen an adjustment came from. getValue and toString return the same
 * text, e.g. "Emergency Heat" for MODE_EM_HEAT.
 */
package app.analytics5;

import app.analytics6.DisplayLabel;

public enum ThermostatStateValue implements DisplayLabel {
    STATUS_FOLLOWING("Following Schedule"),
    STATUS_PERMANENT_HOLD("Permanent Hold"),
    STATUS_TEMP_HOLD("Temporary Hold"),
    STATUS_VACATION_HOLD("Vacation Hold"),
    STATUS_SCHEDULE_OFF("Schedule Off"),
    STATUS_NO_SCHEDULE("No Schedule"),

    STATUS_SAVINGS_EVENT("Savings Event"),

    // Fan Speed Values
    SPEED_LOW("Low"),
    SPEED_MEDIUM("Medium"),
    SPEED_HIGH("High"),
    STR_AUTO("Auto"),

    //Thermostat Mode Values
    MODE_HEAT("Heat"),
    MODE_COOL("Cool"),
    MODE_OFF("Off"),
    MODE_ON("On"),
    MODE_EM_HEAT("Emergency Heat"),
    MODE_SCHEDULE("Follow Schedule"),

    MODE_CIRCULATE("Circulate"),

    // Adjust source values
    SOURCE_DASHBOARD("Dashboard"),
    SOURCE_DEVICE_CARD("Device Card");

    /**
     * Shared by getValue and toString, so both return exactly the label given to the constructor.
     */
    private final String value;

    ThermostatStateValue(final String newValue) {
        value = newValue;
    }

    public final String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
