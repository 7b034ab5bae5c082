/*
 * Lists the three registration outcomes: in progress, already registered, succeeded.
 */
package registration;

public enum RegistrationState {
    REGISTERING, ALREADY_REGISTERED, REGISTERED_SUCCESS;
}
