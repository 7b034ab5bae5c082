package app.runtime;

import app.schedule.Period;

/**
 * Maps Period ordinals to fixed case numbers, DAY 1, WEEK 2, MONTH 3, YEAR 4; each store is
 * guarded, so a constant absent at run time leaves only its own entry at 0.
 */
public abstract class TimePeriodSwitchMap {
    public static final int[] $SwitchMap$states$TimePeriod = new int[Period.values().length];

    static {
        try {
            $SwitchMap$states$TimePeriod[Period.DAY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$states$TimePeriod[Period.WEEK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$states$TimePeriod[Period.MONTH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$states$TimePeriod[Period.YEAR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
