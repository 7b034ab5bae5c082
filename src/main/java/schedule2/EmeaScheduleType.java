/*
 * Schedule type enum with a single constant, TIMED_EMEA.
 */
package schedule2;

public enum EmeaScheduleType {
    TIMED_EMEA
}
