/*
 * Enumerates registration states, each carrying the string returned by getStatus; FAILED uses the
 * same "Failed" string as TaskStatus.FAILED.
 */
package app.devicestate;

public enum RegistrationStatus {
    REGISTERED("Registered"),
    UNREGISTERED("Unregistered"),
    PENDING("Pending"),
    FAILED("Failed");

    public static final RegistrationStatusCompanion Companion=new RegistrationStatusCompanion();

    private final String status;

    RegistrationStatus(String status) {
        this.status = status;
    }

    public final String getStatus() {
        return this.status;
    }
}
