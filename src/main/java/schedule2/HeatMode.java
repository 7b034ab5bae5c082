/*
 * Seven heat mode states, from boosting and scheduled heat to vacation.
 */
package schedule2;

/**
 * Heat mode options
 *
 */
public enum HeatMode {
    BOOSTING, FOLLOWING_SCHEDULE, PERMANENT_HEAT, PERMANENT_OFF, SCHEDULE_OFF, VACATION, RESUME_SCHEDULE
}
