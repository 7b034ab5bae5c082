/*
 * Enumerates property keys for filter reminder analytics, including variants suffixed 2; toString
 * returns the key string, for example "numberOfFilters" for NUMBER_OF_FILTERS. The keys are
 * distinct, so each becomes its own JSON property.
 */
package app.analytics5;

import app.analytics6.TagKey;

public enum FilterAttribute implements TagKey
{
    FILTER_REMINDER("filterReminder"),
    FREQUENCY_TYPE("frequencyType"),
    FREQUENCY("frequency"),
    DEVICE_COUNT("deviceCount"),
    ALL_DEVICE_TYPES("allDeviceTypes"),
    ENTRY_POINT("entryPoint"),
    NUMBER_OF_FILTERS("numberOfFilters"),
    FILTER_REMINDER2("filterReminder2"),
    FREQUENCY2("frequency2"),
    FREQUENCY_TYPE2("frequencyType2");
    private final String attrKey;

    FilterAttribute(final String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return this.attrKey;
    }
}
