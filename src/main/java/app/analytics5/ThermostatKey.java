package app.analytics5;

import app.analytics6.TagKey;

/**
 * Enum represents key values for attributes of amplitude events.
 * Used to provide Enum values for {@link TagKey}
 */
public enum ThermostatKey implements TagKey {
    /**
     * getAttrKey and toString return the same string, so either can supply the JSON key. Names
     * differ from the strings: INDOOR_TEMP writes indoorTemperature.
     */
    HVAC_MODE("hvacMode"),
    FAN_MODE("fanMode"),
    FAN_SPEED("fanSpeed"),
    OVERRIDE_STATUS("overrideStatus"),
    HEAT_SETPOINT("heatSetPoint"),
    COOL_SETPOINT("coolSetPoint"),
    OLD_HEAT_SETPOINT("oldHeatSetPoint"),
    OLD_COOL_SETPOINT("oldCoolSetPoint"),
    INDOOR_TEMP("indoorTemperature"),
    OUTDOOR_TEMP("outdoorTemperature"),
    DEVICE_TYPE("deviceType"),
    DEVICE_CLASS("deviceClass"),
    SOURCE("source");

    private final String attrKey;

    ThermostatKey(String attrKey) {
        this.attrKey = attrKey;
    }

    public String getAttrKey() {
        return attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
