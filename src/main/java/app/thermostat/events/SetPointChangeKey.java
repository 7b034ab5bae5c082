/*
 * Lists the tag keys for a set point change event. They cover the thermostat, the old and new set
 * points, how the change was triggered, and the indoor, outdoor, schedule, HVAC and fan context.
 * Each toString returns its tag text.
 */
package app.thermostat.events;

import app.analytics6.TagKey;

public enum SetPointChangeKey implements TagKey {
    THERMOSTAT_TYPE("thermostat type"),
    THERMOSTAT_SOURCE("thermostat source"),
    NEW_SET_POINT("new setpoint"),
    OLD_SET_POINT("old setpoint"),
    TRIGGERED_FROM("triggered from"),
    NET_TEMP_CHANGED("net temperature change"),
    TAP_COUNT("tap count"),
    HOLD_STATUS("hold status"),
    OUTDOOR_TEMPERATURE("outdoor temperature"),
    INDOOR_TEMPERATURE("indoor temperature"),
    INDOOR_HUMIDITY_READING("indoor humidity reading"),
    /**
     * The tag text is just "schedule", shorter than the constant name.
     */
    SCHEDULE_TYPE("schedule"),
    HVAC_MODE("hvac mode"),
    FAN_MODE("fan mode");

    SetPointChangeKey(String tag) {
        this.tag = tag;
    }
    @Override
    public String toString() {
        return tag;
    }

    private String tag;
}
