package app.alerts5;

import app.alarm.AlertType;

/** Maps alert event types to switch case indices. */
public abstract class EventTypeSwitchMap {
    /**
     * Indexed by AlertType ordinal, with values 1 to 4 and 0 for unmapped types. Each entry
     * has its own try, so a missing constant skips only that entry.
     */
    public static final int[] SWITCH_MAP = new int[AlertType.values().length];

    static {
        try {
            SWITCH_MAP[AlertType.PARTITION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[AlertType.SENSOR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[AlertType.STATUS_CHANGE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[AlertType.MOTION_DETECTED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
