/*
 * Gives the four JSON keys for the filter reminder view report; FILTER_STATUS maps to the key
 * filterReminder, not filterStatus.
 */
package app.analytics5;

import app.analytics6.TagKey;

public enum FilterReminderViewAttribute implements TagKey {
    FILTER_STATUS("filterReminder"),
    FREQUENCY("frequency"),
    DEVICE_COUNT("deviceCount"),
    ALL_DEVICE_TYPES("allDeviceTypes");

    private final String attrKey;

    FilterReminderViewAttribute(String key) {
        attrKey = key;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
