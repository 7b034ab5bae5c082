/*
 * A table indexed by ScheduleRequestType ordinal. It gives 1, 2 and 3 for the three named types,
 * and every other slot stays 0.
 */
package app.schedule4;

import schedule2.ScheduleRequestType;

public abstract class RequestTypeSwitchMap {
    public static final int[] $SwitchMap$schedule2$ScheduleRequestType = new int[ScheduleRequestType.values().length];

    static {
        // Catching NoSuchFieldError means a constant missing at runtime only leaves its slot at 0,
        // instead of stopping the class from loading.
        try {
            $SwitchMap$schedule2$ScheduleRequestType[ScheduleRequestType.GET_SCHEDULE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$schedule2$ScheduleRequestType[ScheduleRequestType.DEFAUT_SCHEDULE_TEMPLATE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$schedule2$ScheduleRequestType[ScheduleRequestType.PUT_SCHEDULE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
