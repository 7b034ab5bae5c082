/*
 * Lists schedule repeat intervals, each pairing the string used for server values with an Android
 * string resource shown in frequency lists. ScheduleFrequencyLookup maps either form back to a
 * constant.
 */
package app.devicestate;

import com.honeywell.android.lyric.R;

public enum  ScheduleFrequency {
    WEEKLY("OncePerWeek", R.string.frequency_list_weekly),
    EVERY_2_WEEKS("OncePerTwoWeeks", R.string.frequency_list_two_weekly),
    MONTHLY("OncePerMonth", R.string.frequency_list_monthly),
    EVERY_2_MONTHS("OncePerTwoMonths", R.string.frequency_list_two_monthly),
    /**
     * NEVER uses the server string "Disabled", so its value differs from its constant name.
     */
    NEVER("Disabled", R.string.frequency_list_never);

    public static final app.devicestate.ScheduleFrequencyLookup Companion=new app.devicestate.ScheduleFrequencyLookup();

    private final String value;

    private final int uiValue;

    private ScheduleFrequency(String value, int uiValue) {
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
