package app.runtime;

import app.schedule.HoldType;

/**
 * Maps only VACATION_HOLD to 1, and every other HoldType reads 0.
 */
public abstract class VacationHoldSwitchMap {
    public static final int[] $SwitchMap$states$HoldType = new int[HoldType.values().length];

    static {
        try {
            $SwitchMap$states$HoldType[HoldType.VACATION_HOLD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
    }
}
