package app.runtime;

import app.model3.EventStatus;

/**
 * Maps each EventStatus ordinal to a fixed case number, Scheduled 1, Started 2, Ended 3, so a
 * switch does not depend on enum order; unlisted ordinals read 0.
 */
public abstract class EventStatusSwitchMap {
    public static final int[] $SwitchMap$notification$EventStatus = new int[EventStatus.values().length];

    static {
        try {
            $SwitchMap$notification$EventStatus[EventStatus.Scheduled.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$notification$EventStatus[EventStatus.Started.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$notification$EventStatus[EventStatus.Ended.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
