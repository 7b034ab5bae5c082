package app.devicestate;

/**
 * Holds no state or methods. It exists only as the Companion value of InvitationStatus, as
 * RegistrationStatusCompanion does for RegistrationStatus.
 */
public final class InvitationStatusCompanion {
    public InvitationStatusCompanion() {
    }
}
