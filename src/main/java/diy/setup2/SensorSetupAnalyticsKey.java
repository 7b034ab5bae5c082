/*
 * Defines the three tag keys SensorLocateState uses, for end state, sensor type and duration, each
 * sent as its toString text.
 */
package diy.setup2;

import app.analytics6.TagKey;

public enum SensorSetupAnalyticsKey implements TagKey {
    END_STATE("end state"),
    SENSOR_TYPE("sensor type"),
    DURATION("duration");

    private String name;

    private SensorSetupAnalyticsKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
