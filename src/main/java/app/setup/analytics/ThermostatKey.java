/*
 * Tag keys for the install-help event. Four keys cover thermostat questions, with timestamp and
 * duration alongside. toString returns each label.
 */
package app.setup.analytics;

import app.analytics6.TagKey;

/**
 *  keys
 */
public enum ThermostatKey implements TagKey {
    THERMOSTAT_ON_WALL("Thermostat on wall"),
    THERMOSTAT_BLUE_LIGHT("Thermostat with blue light"),
    STAT_VARIANT("Stat Variant"),
    CONTRACTOR_MODE("Contractor Mode"),
    EVENT_TIME_STAMP("TimeStamp"),
    DURATION("duration");

    private String name;

    ThermostatKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
