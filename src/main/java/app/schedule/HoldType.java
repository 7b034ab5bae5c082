/*
 * Seven hold and schedule-following states as plain constants without data.
 */
package app.schedule;

public enum HoldType {
    VACATION_HOLD,
    NO_SCHEDULE,
    SCHEDULE_OFF,
    FOLLOWING_SCHEDULE,
    HOLD_UNTIL,
    TEMPORARY_HOLD,
    PERMENANT_HOLD
}
