/*
 * Enumerates display values for schedule choices; toString returns the human-readable label, which
 * may hold spaces and an ampersand, as WEEK_END's "Week Day & Week End" does.
 */
package app.analytics5;

import app.analytics6.DisplayLabel;

public enum ScheduleOption implements DisplayLabel
{
    SCHEDULE_TIMED("Timed"),
    SCHEDULE_GEOFENCE("Geofence"),
    SCHEDULE_NO("No Schedule"),
    SCHEDULE_PARTNER("Partner"),
    SKIP("Skip"),
    COPY("Copy"),
    CUSTOM_DAYS("Custom"),
    EVERYDAY("Everyday"),
    WEEK_END("Week Day & Week End");

    private final String attrValue;

    ScheduleOption(final String attrValue) {
        this.attrValue = attrValue;
    }

    @Override
    public String toString() {
        return this.attrValue;
    }
}
