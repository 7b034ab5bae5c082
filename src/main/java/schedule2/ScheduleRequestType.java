package schedule2;

/**
 * Schedule request Type.
 *
 */
public enum ScheduleRequestType {
    /**
     * valueOf matches these names exactly, so renaming a constant changes which strings it
     * accepts.
     */
    GET_SCHEDULE, DEFAUT_SCHEDULE_TEMPLATE, PUT_SCHEDULE
}
