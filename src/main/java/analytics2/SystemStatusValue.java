/*
 * Display strings for system-status analytics values: the service states that updateStatus writes
 * under STATUS, triggers such as App Launch and API Failure, and time labels such as Now, Expired
 * and the hour ranges.
 */
package analytics2;

import app.analytics6.DisplayLabel;

public enum SystemStatusValue implements DisplayLabel {
    PLANNED_MAINTENANCE("Planned Maintenance"),
    MAJOR_OUTAGE("Major Outage"),
    PARTIAL_OUTAGE("Partial Outage"),
    DEGRADED_PERFORMANCE("Degraded Performance"),
    UNDER_MAINTENANCE("Under Maintenance"),
    APP_LAUNCH("App Launch"),
    API_FAILURE("API Failure"),
    NOW("Now"),
    EXPIRED("Expired"),
    LESS_THAN_24_HOUR("< 24H"),
    MORE_THAN_24_HOUR("> 24H"),
    MORE_THAN_48_HOUR("> 48H");

    private final String value;

    SystemStatusValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
