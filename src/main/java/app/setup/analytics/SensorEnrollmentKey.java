/*
 * Tag keys for the sensor-enrollment event. toString returns each key's label text.
 */
package app.setup.analytics;

import app.analytics6.TagKey;

/**
 *  keys
 */
public enum SensorEnrollmentKey implements TagKey {
    EVENT_TIME_STAMP("TimeStamp"),
    SENSOR_ENROLLMENT_STATUS("Sensor Enrollment Status"),
    DURATION("duration");

    private String name;

    SensorEnrollmentKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
