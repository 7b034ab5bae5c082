/*
 * JSON keys for the schedule-period edit event. SchedulePeriodEdit seeds all eleven constants with
 * NOT_APPLICABLE, and toString gives the key, so COOL_SET_POINT writes "coolSetPoint".
 */
package app.analytics5;

import app.analytics6.TagKey;

public enum PeriodKey implements TagKey {
    PERIOD_TYPE("periodType"),
    CTA("cta"),
    PERIOD_TIME("periodTime"),
    COOL_SET_POINT("coolSetPoint"),
    HEAT_SET_POINT("heatSetPoint"),
    PRIORITY_TYPE("priorityType"),
    TOTAL_ROOMS("totalRooms"),
    SELECTED_ROOMS("selectedRooms"),
    FAN_MODE("fanMode"),
    DUCTLESS_STATUS("ductlessStatus"),
    DAY_SELECTION("daySelection");

    private final String attrKey;

    PeriodKey(String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
