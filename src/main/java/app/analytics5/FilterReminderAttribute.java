/*
 * Lists ten JSON keys for the filter reminder update report in declaration order. These include
 * three variants with a 2 suffix, such as frequencyType2. toString returns each key string.
 */
package app.analytics5;

import app.analytics6.TagKey;

public enum FilterReminderAttribute implements TagKey {
    FILTER_REMINDER("filterReminder"),//1
    FREQUENCY("frequency"),//2
    DEVICE_COUNT("deviceCount"),//3
    ALL_DEVICE_TYPES("allDeviceTypes"),//4
    FREQUENCY_TYPE("frequencyType"),//5
    ENTRY_POINT("entryPoint"),//6
    NUMBER_OF_FILTERS("numberOfFilters"),//7
    FILTER_REMINDER2("filterReminder2"),//8
    FREQUENCY2("frequency2"),//9
    FREQUENCY_TYPE2("frequencyType2");//10

    private final String attrKey;

    FilterReminderAttribute(String key) {
        attrKey = key;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
