package app.alerts5;

import status.AlertEventType;

/** Maps alert event types to switch case indices. */
public abstract class EventTypeSwitchMap {
    /**
     * Indexed by AlertEventType ordinal, with values 1 to 4 and 0 for unmapped types. Each entry
     * has its own try, so a missing constant skips only that entry.
     */
    public static final int[] SWITCH_MAP = new int[AlertEventType.values().length];

    static {
        try {
            SWITCH_MAP[AlertEventType.PARTITION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[AlertEventType.SENSOR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[AlertEventType.STATUS_CHANGE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[AlertEventType.MOTION_DETECTED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
