/*
 * Tag keys for sensor type, model and firmware, each printing as its lowercase phrase, for example
 * "sensor type".
 */
package app.security2;

import app.analytics6.TagKey;

public enum SensorInfoKey implements TagKey {
    SENSOR_TYPE("sensor type"),
    MODEL_VERSION("model version"),
    FW_VERSION("firmware version");

    private String name;

    SensorInfoKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
