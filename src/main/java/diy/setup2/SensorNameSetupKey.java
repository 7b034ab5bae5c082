/*
 * Defines the tag keys SensorNameState fills: end state, sensor name, sensor type and duration,
 * each sent as its toString text.
 */
package diy.setup2;

import app.analytics6.TagKey;

public enum SensorNameSetupKey implements TagKey {
    END_STATE("end state"), SENSOR_NAME("sensor name"), SENSOR_TYPE("sensor type"), DURATION("duration");

    private String name;

    private SensorNameSetupKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
