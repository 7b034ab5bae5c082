/*
 * Enumerates schedule analytics property keys whose strings can differ from the constant names;
 * SLEEP_PERIOD_STATUS, for instance, returns "sleepPeriodScheduled" from toString.
 */
package app.analytics5;

import app.analytics6.TagKey;

public enum ScheduleAttribute implements TagKey
{
    PREVIOUS_SCHEDULE_TYPE("previousScheduleType"),
    SCHEDULE_TYPE("scheduleType"),
    DEFAULT_SCHEDULE("defaultSchedule"),
    SCHEDULE_COPIED("scheduleCopied"),
    SLEEP_PERIOD_STATUS("sleepPeriodScheduled"),
    WEEKLY_ROUTINE("weeklyRoutine");
    private final String attrKey;

    ScheduleAttribute(final String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return this.attrKey;
    }
}
