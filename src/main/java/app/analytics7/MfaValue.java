/*
 * Label values passed to MfaLoginTracker's setters; toString returns each label. NA's "Not
 * Applicable" is the default that initTags writes into every MFA tag, and logMfaLogin uses it for
 * the message.
 */
package app.analytics7;

import app.analytics6.DisplayLabel;

public enum MfaValue implements DisplayLabel {
    RELAUNCH("Relaunch"),
    AFTER_2W_50U("After 2w 50u"),
    YES("Yes"),
    NO("No"),
    LATER("Later"),
    USER_PERMITTED("User Permitted"),
    LOGOUT("Logout"),
    APP_LAUNCH("App Launch"),
    SUCCESS("Success"),
    CANCELLED("Cancelled"),
    SKIPPED("Skipped"),
    FAILURE("Failure"),
    SETUP("Setup"),
    VERIFY("Verify"),
    HH_PASSCODE("HH Passcode"),
    BIOMETRIC("Biometric"),
    TOO_MANY_ATTEMPTS("Maximum no of attempts exceeds"),
    NA("Not Applicable");

    private String mKeyName;

    MfaValue(String keyName) {
        mKeyName = keyName;
    }

    @Override
    public String toString() {
        return mKeyName;
    }
}
