/*
 * Lists the days Monday to Sunday, each tied to a string resource that toString looks up through
 * the app context, so it gives a localized name.
 */
package app.thermostat.model;

import com.honeywell.android.lyric.R;

import app.context.AppContext;

public enum DayOfWeek {
    Monday(R.string.Monday),
    Tuesday(R.string.Tuesday),
    Wednesday(R.string.Wednesday),
    Thursday(R.string.Thursday),
    Friday(R.string.Friday),
    Saturday(R.string.Saturday),
    Sunday(R.string.Sunday);

    private int dayId;

    DayOfWeek(int id) {
        this.dayId = id;
    }

    /**
     * Compares constant names ignoring case, so "monday" gives Monday; unknown input gives null.
     */
    public static DayOfWeek getDay(String dayOfWeek) {
        for (DayOfWeek day : values()) {
            if (day.name().equalsIgnoreCase(dayOfWeek)) {
                return day;
            }
        }
        return null;
    }

    /**
     * Compares ordinals without wrapping: Tuesday.isNextOf(Monday) is true, but
     * Monday.isNextOf(Sunday) is false.
     */
    public boolean isNextOf(DayOfWeek dayOfWeek) {
        return dayOfWeek.ordinal() == ordinal() - 1;
    }

    public String toString() {
        return AppContext.INSTANCE.getContext().getString(this.dayId);
    }
}
