package app.caspian;

import app.devicestate.RepeatFrequency;

/** Maps repeat frequencies to switch case indices. */
public abstract class FrequencySwitchMap {
    public static final int[] SWITCH_MAP;

    static {
        int[] map = new int[RepeatFrequency.values().length];
        // Each entry has its own try, so if one RepeatFrequency constant is missing the others are
        // still filled; unmapped ordinals stay 0.
        try {
            map[RepeatFrequency.WEEKLY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[RepeatFrequency.EVERY_2_WEEKS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[RepeatFrequency.MONTHLY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[RepeatFrequency.EVERY_2_MONTHS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        SWITCH_MAP = map;
    }
}
