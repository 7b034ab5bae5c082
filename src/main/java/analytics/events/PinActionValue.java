/*
 * Values for the tags of the PIN creation event: yes/no flags, end states and previous steps, each
 * with its display text. NA ("Not Applicable") is the default for end state and previous step.
 */
package analytics.events;

import app.analytics6.DisplayLabel;

public enum PinActionValue implements DisplayLabel {
    NA("Not Applicable"),
    YES("Yes"),
    NO("No"),
    VERIFY_PASSCODE("Verify Passcode"),
    BACK("Back"),
    PIN_NOT_CREATED("PINNotCreated"),
    VALIDATION_ERROR("ValidationError"),
    GENERIC_ERROR("Generic Error"),
    INCREASE_SECURITY("Increase Security"),
    LOGIN_WITH_FORGOT("Login with Forgot?"),
    MY_ACCOUNT_ENABLE_PASSCODE("My Account Enable Passcode"),
    CHANGE_PASSCODE("Change Passcode");

    private String name;

    PinActionValue(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
