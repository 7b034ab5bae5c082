package app.caspian;

import app.devicestate.ScheduleFrequency;

/** Maps repeat frequencies to switch case indices. */
public abstract class FrequencySwitchMap {
    public static final int[] frequencyCases;

    static {
        int[] map = new int[ScheduleFrequency.values().length];
        // Each entry has its own try, so if one ScheduleFrequency constant is missing the others are
        // still filled; unmapped ordinals stay 0.
        try {
            map[ScheduleFrequency.WEEKLY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[ScheduleFrequency.EVERY_2_WEEKS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[ScheduleFrequency.MONTHLY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[ScheduleFrequency.EVERY_2_MONTHS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        frequencyCases = map;
    }
}
