/*
 * Names the JSON property keys of device events; each constant holds the key string its toString
 * returns.
 */
package app.analytics5;

import app.analytics6.TagKey;

/** All the keys that are used for Device events. */
public enum DeviceAttributeKey implements TagKey {
    DEVICE_STATUS("deviceStatus"),
    HVAC_MODE("hvacMode"),
    FAN_MODE("fanMode"),
    FAN_SPEED("fanSpeed"),
    SCHEDULE_TYPE("scheduleType"),
    OVERRIDE_STATUS("overrideStatus"),
    ALLOWED_MODE("allowedHVACModes"),
    COOL_SETPOINT("coolSetPoint"),
    MAX_COOL_SETPOINT("maxCoolSetPoint"),
    MIN_COOL_SETPOINT("minCoolSetPoint"),
    HEAT_SETPOINT("heatSetPoint"),
    MAX_HEAT_SETPOINT("maxHeatSetPoint"),
    MIN_HEAT_SETPOINT("minHeatSetPoint"),
    INDOOR_TEMP("indoorTemperature"),
    OUTDOOR_TEMP("outdoorTemperature"),
    INDOOR_HUM("indoorHumidity"),
    OUTDOOR_HUM("outdoorHumidity"),
    EQUIPMENT_STATUS("equipmentStatus"),
    TEMP_UNIT("temperatureUnit"),
    PRIORITY_TYPE("priorityType"),
    DEVICE_TYPE("deviceType"),
    DEVICE_CLASS("deviceClass"),
    DHW_STATE("dhwState"),
    DHW_DETAIL_STATE("dhwDetailState"),
    OS_NUMBER("osNumber");
    
    private final String attrKey;

    DeviceAttributeKey(String key) {
        attrKey = key;
    }

    /**
     * Returns the wire key, which differs from the constant name: HVAC_MODE gives "hvacMode" and
     * ALLOWED_MODE gives "allowedHVACModes". valueOf must therefore be given the constant name,
     * not this string.
     */
    @Override
    public String toString() {
        return attrKey;
    }
}
