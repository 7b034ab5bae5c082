/*
 * Enumerates the four task states, each carrying the string returned by getStatus; NOT_STARTED
 * uses "NotStarted".
 */
package app.devicestate;

public enum  TaskStatus {
    INITIATED("Initiated"),
    NOT_STARTED("NotStarted"),
    COMPLETED("Completed"),
    FAILED("Failed");

    public static final app.devicestate.TaskStatusCompanion Companion=new app.devicestate.TaskStatusCompanion();

    private final String status;

    TaskStatus(String status) {
        this.status = status;
    }

    public final String getStatus() {
        return this.status;
    }
}
