package app.model;

/**
 * Plain states for a schedule, with no values attached.
 */
public enum ScheduleState {

    Scheduled,
    Started,
    Cancelled,
    Ended,
    Aborted,
    Updated
    ;
}
