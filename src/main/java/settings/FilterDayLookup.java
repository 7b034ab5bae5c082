/*
 * Resolves a day string such as "45" to its FilterDayOption. Null input is rejected by the
 * precondition check, and an unmatched value such as "15" falls back to TEN_DAYS.
 */
package settings;

import support.Preconditions;

public final class FilterDayLookup {
    public static FilterDayOption fromValue(String value) {
        Preconditions.checkParameterNotNull(value, "value");
        for (FilterDayOption filterDayOption : FilterDayOption.values()) {
            if (Preconditions.areEqual(filterDayOption.getValue(), value)) {
                return filterDayOption;
            }
        }
        return FilterDayOption.TEN_DAYS;
    }
}
