/*
 * Enumerates the three states an invitation can be in, each carrying the string returned by
 * getStatus.
 */
package app.devicestate;

public enum InvitationStatus {
    INVITED("Invited"),
    REJECTED("Rejected"),
    ACCEPTED("Accepted");

    public static final app.devicestate.InvitationStatusCompanion Companion=new InvitationStatusCompanion();
    private final String status;

    InvitationStatus(String status) {
        this.status = status;
    }

    public final String getStatus() {
        return this.status;
    }
}
