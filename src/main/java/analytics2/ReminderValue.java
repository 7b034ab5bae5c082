/*
 * Labels returned by toString for reminder and MFA option values. MfaDisplayedEvent.getMfaOptions
 * uses APP_PASSCODE, so "App_Passcode" is the text its list carries into recordMfaOptions.
 */
package analytics2;

import app.analytics6.DisplayLabel;

public enum ReminderValue implements DisplayLabel {
    RELAUNCH("Relaunch"),
    AFTER_2W_50U("After_2w_50u"),
    SETTINGS("Settings"),
    LATER("Later"),
    SETUP("Setup"),
    AUTHENTICATION("Authentication"),
    SKIPPED("Skipped"),
    APP_PASSCODE("App_Passcode"),
    BIOMETRIC("Biometrics"),
    CAMERA("Camera"),
    INVITE_USER("InviteUsers"),
    FINGERPRINT("Fingerprint");

    private final String value;

    ReminderValue(String attr) {
        value = attr;
    }

    @Override
    public String toString() {
        return this.value;
    }
}
