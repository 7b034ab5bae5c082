package schedule;

import app.error.HasReadableName;

/**
 * The thermostat schedule requests that ScheduleUpdater hears back about: saving a timed
 * schedule, saving a geofence schedule, and fetching the schedule.
 */
public enum ScheduleRequestType implements HasReadableName {
    PUT_THERMOSTAT_TIMED_SCHEDULE("Thermostat Save Timed Schedule"),
    PUT_THERMOSTAT_GEO_FENCE_SCHEDULE("Thermostat Save Geofence Schedule"),
    GET_SCHEDULE("Thermostat Fetch Schedule");

    private final String name;

    ScheduleRequestType(String name) {
        this.name = name;
    }

    @Override
    public String getReadableName() {
        return name;
    }
}
