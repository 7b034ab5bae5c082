/*
 * Holds one table that turns an OccupancyMode ordinal into a switch case number: AWAY_VACATION 1,
 * OK 2, NO_INDOOR_SENSORS 3, NO_MOTION_ENABLED 4, and 0 for every other constant.
 */
package app.tasks2;

import app.runtime.OccupancyMode;

/** Ordinal lookup table for switches over {@link PriorityStatus}. */
public abstract class OutcomeSwitchMap {
    public static final int[] $SwitchMap$runtime$PriorityStatus = new int[OccupancyMode.values().length];

    static {
        // Each entry has its own try, so a constant missing from the enum at run time skips only
        // that entry.
        try {
            $SwitchMap$runtime$PriorityStatus[OccupancyMode.AWAY_VACATION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$runtime$PriorityStatus[OccupancyMode.OK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$runtime$PriorityStatus[OccupancyMode.NO_INDOOR_SENSORS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$runtime$PriorityStatus[OccupancyMode.NO_MOTION_ENABLED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
