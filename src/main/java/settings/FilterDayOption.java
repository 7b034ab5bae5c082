/*
 * Filter reminder intervals in days. Each constant pairs the day count as a string with a string
 * resource id for display, and all eight use the same resource. Companion exposes FilterDayLookup
 * for turning a stored string back into a constant.
 */
package settings;

import com.honeywell.android.lyric.R;

public enum FilterDayOption {
    TEN_DAYS("10", R.string.filter_remaining_days),
    TWENTY_DAYS("20", R.string.filter_remaining_days),
    THIRTY_DAYS("30", R.string.filter_remaining_days),
    FORTY_FIVE_DAYS("45", R.string.filter_remaining_days),
    SIXTY_DAYS("60", R.string.filter_remaining_days),
    NINETY_DAYS("90", R.string.filter_remaining_days),
    ONE_TWENTY_DAYS("120", R.string.filter_remaining_days),
    ONE_FIFTY_DAYS("150", R.string.filter_remaining_days);
    
    public static final FilterDayLookup Companion = new FilterDayLookup();
    /**
     * Day count as digits; FilterDayLookup matches on this field.
     */
    private final String value;
    private final int uiValue;

    FilterDayOption(String value, int uiValue) {
        this.value = value;
        this.uiValue = uiValue;
    }

    public final int getUiValue() {
        return this.uiValue;
    }

    public final String getValue() {
        return this.value;
    }
}
