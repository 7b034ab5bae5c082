/*
 * Property keys for thermostat state analytics. They cover current and previous mode, override
 * status, heat and cool setpoints, indoor and outdoor temperature and humidity, and device type
 * and class.
 */
package app.analytics5;

import app.analytics6.TagKey;

public enum ThermostatAttributeKey implements TagKey {
    HVAC_MODE("hvacMode"),
    OLD_HVAC_MODE("oldHvacMode"),
    OVERRIDE_STATUS("overrideStatus"),
    HEAT_SETPOINT("heatSetPoint"),
    COOL_SETPOINT("coolSetPoint"),
    INDOOR_TEMP("indoorTemperature"),
    OUTDOOR_TEMP("outdoorTemperature"),
    DEVICE_TYPE("deviceType"),
    DEVICE_CLASS("deviceClass"),
    INDOOR_HUM("indoorHumidity"),
    OUTDOOR_HUM("outdoorHumidity");

    private final String attrKey;

    /**
     *
     * @param attrKey String
     */
    ThermostatAttributeKey(String attrKey) {
        this.attrKey = attrKey;
    }

    /**
     *
     * @return String
     */
    public String toString() {
        // Returns the key text, so OLD_HVAC_MODE is recorded as "oldHvacMode".
        return this.attrKey;
    }
}
