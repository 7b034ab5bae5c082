/*
 * Humidity sensor states, each keeping the server string that toString returns.
 */
package app.thermostat.model;

public enum HumiditySensorStatus {
    MEASURED("Measured"),
    NOT_AVAILABLE("NotAvailable"),
    SENSOR_FAULT("SensorFault");

    private String value;

    HumiditySensorStatus(String value) {
        this.value = value;
    }

    /**
     * Matches those strings ignoring case, so "sensorfault" gives SENSOR_FAULT; null or unknown
     * input falls back to NOT_AVAILABLE.
     */
    public static HumiditySensorStatus getHumiditySensorStatus(String status) {
        for (HumiditySensorStatus sensor : values()) {
            if (sensor.toString().equalsIgnoreCase(status)) {
                return sensor;
            }
        }
        return NOT_AVAILABLE;
    }

    public String toString() {
        return this.value;
    }
}
