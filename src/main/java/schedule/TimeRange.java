package schedule;

/**
 * One time window of a camera's weekly schedule (WeekSchedule.entries): start and end as
 * "HH:mm:ss" text, the form the camera settings carry.
 */
public final class TimeRange {
    public String start;
    public String end;
}
