/*
 * Provides the JSON key names that ChangedScheduleStatusEvent uses for the previous and current
 * schedule status. toString returns the key text.
 */
package app.analytics5;

import app.analytics6.TagKey;

/**
 * Enum represents key names for {@link ChangedScheduleStatusEvent}.
 */
public enum ScheduleStatusKey implements TagKey {
    /**
     * Paired with SCHEDULE_STATUS so one event carries both the value before the change and the
     * value after it.
     */
    OLD_SCHEDULE_STATUS("oldScheduleStatus"),
    SCHEDULE_STATUS("scheduleStatus");

    private final String attrKey;

    ScheduleStatusKey(String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
