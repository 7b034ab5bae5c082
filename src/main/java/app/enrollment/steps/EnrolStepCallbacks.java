package app.enrollment.steps;

/**
 * The sensor search screen as the enrollment flow sees it: told each enrollment status the panel
 * reports, from any thread.
 */
public interface EnrolStepCallbacks {
    void postEnrolStatus(int status);
}
