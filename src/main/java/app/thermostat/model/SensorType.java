/*
 * Sensor kinds, each carrying a fixed number that getServerTypeValue returns: 20 for HUMIDITY and
 * 21 for TEMPERATURE.
 */
package app.thermostat.model;

public enum SensorType {
    HUMIDITY(20),
    TEMPERATURE(21);

    private final int mServerTypeValue;

    SensorType(int serverTypeValue) {
        this.mServerTypeValue = serverTypeValue;
    }

    public int getServerTypeValue() {
        return this.mServerTypeValue;
    }
}
