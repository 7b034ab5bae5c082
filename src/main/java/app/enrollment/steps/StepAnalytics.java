package app.enrollment.steps;

/**
 * The screen part that a room association step reports its result code to (0 success, 1 invalid
 * parameter, 99 send failed, 101 socket error).
 */
public interface StepAnalytics {
}
