/*
 * Names the sensor actions; toString gives the label stored, for example "Sensor Pairing".
 */
package analytics2;

import app.analytics6.DisplayLabel;

@SuppressWarnings("ALL")
public enum SensorActionType implements DisplayLabel {
    SENSOR_PARING("Sensor Pairing"),
    TESTED_SENSOR("Test Sensor");

    private final String value;

    SensorActionType(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

}
