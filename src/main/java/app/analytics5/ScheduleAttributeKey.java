/*
 * Property keys for schedule analytics, "scheduleType" and "scheduleStatus". toString returns the
 * key text, so these strings are recorded rather than the constant names.
 */
package app.analytics5;

import app.analytics6.TagKey;

public enum ScheduleAttributeKey implements TagKey {
    SCHEDULE_TYPE("scheduleType"),
    SCHEDULE_STATUS("scheduleStatus");

    private final String attrKey;

    /**
     *
     * @param attrKey String
     */
    ScheduleAttributeKey(String attrKey) {
        this.attrKey = attrKey;
    }

    /**
     *
     * @return String
     */
    @Override
    public String toString() {
        return this.attrKey;
    }
}
