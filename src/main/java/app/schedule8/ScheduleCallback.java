package app.schedule8;

/**
 * Receives the schedule controller after a schedule change.
 */
public interface ScheduleCallback {
    /**
     * schedule changed
     * @param schedule controller
     */
    void onScheduleChanged(ScheduleController schedule);
}
