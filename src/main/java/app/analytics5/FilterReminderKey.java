/*
 * JSON property keys for the filter-reminder event. toString yields the key text, so FREQUENCY
 * writes "frequency" into userProperties.
 */
package app.analytics5;

import app.analytics6.TagKey;

public enum FilterReminderKey implements TagKey {
    FILTER_STATUS("filterReminder"),
    FREQUENCY("frequency"),
    DEVICE_COUNT("deviceCount"),
    ALL_DEVICE_TYPES("allDeviceTypes");

    private final String attrKey;

    FilterReminderKey(String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
