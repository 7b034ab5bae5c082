package app.tasks2;

import runtime.PriorityStatus;

/** Ordinal lookup table for switches over {@link PriorityStatus}. */
public abstract class OutcomeSwitchMap {
    /**
     * Maps each PriorityStatus ordinal to a case number from 1 to 4; unlisted constants stay 0.
     * Each entry has its own try, so a constant missing at runtime leaves only its own slot at 0.
     */
    public static final int[] $SwitchMap$runtime$PriorityStatus = new int[PriorityStatus.values().length];

    static {
        try {
            $SwitchMap$runtime$PriorityStatus[PriorityStatus.AWAY_VACATION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$runtime$PriorityStatus[PriorityStatus.OK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$runtime$PriorityStatus[PriorityStatus.NO_INDOOR_SENSORS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$runtime$PriorityStatus[PriorityStatus.NO_MOTION_ENABLED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
