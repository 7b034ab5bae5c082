/*
 * Finds the FilterLifeOption whose server value equals the given string, so "90" gives
 * THREE_MONTHS. Null is rejected by the precondition check, and unmatched input yields
 * THIRTY_DAYS.
 */
package settings;

import support.Preconditions;

public final class FilterLifeLookup {
    public static FilterLifeOption fromServerValue(String value) {
        Preconditions.checkParameterNotNull(value, "value");
        for (FilterLifeOption filterLifeOption : FilterLifeOption.values()) {
            if (Preconditions.areEqual(filterLifeOption.getServerValue(), value)) {
                return filterLifeOption;
            }
        }
        return FilterLifeOption.THIRTY_DAYS;
    }
}
