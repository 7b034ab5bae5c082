/*
 * Defines the seven days of the week, each pairing the exact string used for server values with an
 * Android string resource ID. toString shows a day in the app's language by resolving that
 * resource through the shared application context. DayOfWeekLookup maps a displayed name back to a
 * day.
 */
package app.devicestate;

import app.context.AppContext;
import com.honeywell.android.lyric.R;

public enum DayOfWeek {
    Sunday("Sunday", R.string.day_sunday),
    Monday("Monday", R.string.day_monday),
    Tuesday("Tuesday", R.string.day_tuesday),
    Wednesday("Wednesday", R.string.day_wednesday),
    Thursday("Thursday", R.string.day_thursday),
    Friday("Friday", R.string.day_friday),
    Saturday("Saturday", R.string.day_saturday);

    public static final app.devicestate.DayOfWeekLookup Companion=new app.devicestate.DayOfWeekLookup();
    private final String serverValue;
    private final int uiValue;

    private DayOfWeek(String serverValue, int uiValue) {
        this.serverValue = serverValue;
        this.uiValue = uiValue;
    }

    public final String getServerValue() {
        return this.serverValue;
    }

    public final int getUiValue() {
        return this.uiValue;
    }

    @Override
    public String toString() {
        // Reads AppContext.instance at call time, so a day can only be printed or concatenated
        // once that context has been set.
        return AppContext.instance.getContext().getString(uiValue);
    }
}
