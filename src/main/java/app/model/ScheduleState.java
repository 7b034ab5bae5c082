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

    /** The constant of that exact name, or null for any other string or for null. */
    public static ScheduleState fromName(String name) {
        for (ScheduleState state : values()) {
            if (state.name().equals(name)) {
                return state;
            }
        }
        return null;
    }
}
