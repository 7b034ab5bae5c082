package app.devicestate;

/**
 * Holds no state or methods. It exists only as the Companion value of SystemAlertType, as
 * RegistrationStatusCompanion does for RegistrationStatus.
 */
public final class SystemAlertTypeCompanion {
    public SystemAlertTypeCompanion() {
    }
}
