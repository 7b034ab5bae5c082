/*
 * Thermostat feature names.
 */
package app.thermostat.model;

public enum ThermostatFeature {
    MODE,
    FAN,
    FAN_SPEED,
    SCHEDULE,
    SENSOR,
    HUMIDIFIER,
    DEHUMIDIFIER,
    PRIORITY,
    RUNTIME,
    VENTILATION;

    /**
     * Exact, case-sensitive match on constant names, so "FAN" gives true and "fan" gives false.
     */
    public static boolean contains(String keyFeature) {
        for (ThermostatFeature tf : values()) {
            if (tf.name().equals(keyFeature)) {
                return true;
            }
        }
        return false;
    }
}
