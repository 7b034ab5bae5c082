/*
 * Filter life choices, each holding a server value in days, a display number and a string resource
 * that names its unit. The first four options show days, so their two strings match. The month
 * options send days but display months: THREE_MONTHS sends "90" and shows "3" with the month
 * resource.
 */
package settings;

import com.honeywell.android.lyric.R;

public enum FilterLifeOption {
    THIRTY_DAYS("30", "30", R.string.filter_remaining_days),
    FORTY_FIVE_DAYS("45", "45", R.string.filter_remaining_days),
    SIXTY_DAYS("60", "60", R.string.filter_remaining_days),
    SEVENTY_FIVE_DAYS("75", "75", R.string.filter_remaining_days),
    THREE_MONTHS("90", "3", R.string.filter_remaining_month),
    FOUR_MONTHS("120", "4", R.string.filter_remaining_month),
    FIVE_MONTHS("150", "5", R.string.filter_remaining_month),
    NINE_MONTHS("270", "9", R.string.filter_remaining_month),
    TWELVE_MONTHS("365", "12", R.string.filter_remaining_month),
    FIFTEEN_MONTHS("450", "15", R.string.filter_remaining_month);
    
    public static final FilterLifeLookup Companion = new FilterLifeLookup();
    /**
     * Day count exchanged with the server; FilterLifeLookup matches on this field, not on value.
     */
    private final String serverValue;
    /**
     * Number shown to the user, in the unit given by uiValue.
     */
    private final String value;
    private final int uiValue;

    FilterLifeOption(String serverValue, String value, int uiValue) {
        this.serverValue = serverValue;
        this.value = value;
        this.uiValue = uiValue;
    }

    public final String getServerValue() {
        return this.serverValue;
    }

    public final int getUiValue() {
        return this.uiValue;
    }

    public final String getValue() {
        return this.value;
    }
}
