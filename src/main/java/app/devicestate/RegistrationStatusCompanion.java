/*
 * Has no fields or methods; RegistrationStatus keeps one shared instance of it.
 */
package app.devicestate;

public final  class RegistrationStatusCompanion {
    public RegistrationStatusCompanion() {
    }

}
