/*
 * Display labels returned by toString for service status values: outage and maintenance states,
 * API failure, and time-window labels such as "< 24H" and "> 48H".
 */
package analytics2;

import app.analytics6.DisplayLabel;

public enum ServiceStatusValue implements DisplayLabel {
    PLANNED_MAINTENANCE("Planned Maintenance"),
    MAJOR_OUTAGE("Major Outage"),
    PARTIAL_OUTAGE("Partial Outage"),
    DEGRADED_PERFORMANCE("Degraded Performance"),
    UNDER_MAINTENANCE("Under Maintenance"),
    API_FAILURE("API Failure"),
    OKAY("Okay"),
    NOW("Now"),
    EXPIRED("Expired"),
    LESS_THAN_24_HOUR("< 24H"),
    MORE_THAN_24_HOUR("> 24H"),
    MORE_THAN_48_HOUR("> 48H");

    private final String value;

    ServiceStatusValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }
}
