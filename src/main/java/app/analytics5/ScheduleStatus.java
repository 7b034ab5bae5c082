/*
 * Holds display values that describe a schedule: its kind (timed, geofence, none or partner) and
 * whether it is running or paused. toString returns the text, so SCHEDULE_NO gives "No Schedule".
 */
package app.analytics5;

import app.analytics6.DisplayLabel;

public enum ScheduleStatus implements DisplayLabel {
    SCHEDULE_TIMED("Timed"),
    SCHEDULE_GEOFENCE("Geofence"),
    SCHEDULE_NO("No Schedule"),
    SCHEDULE_PARTNER("Partner"),
    STATUS_RUNNING("Running"),
    STATUS_PAUSED("Paused");

    private final String attrValue;

    ScheduleStatus(String attrValue) {
        this.attrValue = attrValue;
    }

    @Override // java.lang.Enum
    public String toString() {
        return this.attrValue;
    }
}
