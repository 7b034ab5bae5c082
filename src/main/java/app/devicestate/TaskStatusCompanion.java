package app.devicestate;

/**
 * Holds no state or methods. It exists only as the Companion value of TaskStatus, as
 * RegistrationStatusCompanion does for RegistrationStatus.
 */
public final class TaskStatusCompanion {
    public TaskStatusCompanion() {
    }
}
