/*
 * Display labels for sensor-enrollment outcomes. The label strings are reported exactly as
 * written, so editing one changes the values that analytics receives. The ENROL_ constants cover
 * the different enrollment failures.
 */
package app.setup.analytics;

import app.analytics6.DisplayLabel;

public enum SensorEnrollmentResult implements DisplayLabel {
    SKIPPED("Skiped"),
    SUCCESS("Success"),
    CANCELLED("Cancelled"),
    ENROL_START_FAILURE("Enroll Start Failure"),
    ENROL_DEVICE_FAILURE("Enroll Device Failure"),
    ENROL_SOCKET_DISCONNECTED("Enroll Socket Disconnected"),
    ENROL_MODE_TIMEOUT("Enroll Mode Timeout"),
    ENROL_MODE_MAX_ADDED("Enroll Mode Max Added"),
    NOT_APPLICABLE("Not Applicable");

    private String name;

    SensorEnrollmentResult(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
