/*
 * Values for passcode analytics tags, covering end states, security types and triggers. toString
 * returns the display label, which EnterPasscodeEvent.recordResult joins with a count in
 * parentheses: SUCCESS with count 3 becomes "Success(3)".
 */
package analytics.events;

import app.analytics6.DisplayLabel;

/**
 * This class represents the passcode event values
 */
public enum PasscodeResult implements DisplayLabel {
    NA("Not Applicable"),
    YES("Yes"),
    NO("No"),
    SUCCESS("Success"),
    Forgot("Forgot?"),
    FORCE_CLOSE("Force Close"),
    INVALID_PASSCODE("Invalid Passcode"),
    INVALID_PASSCODE_FORCE_LOGOUT("Force Logout)"),
    PASSCODE("Passcode"),
    TOUCH_ID("Touch ID"),
    PATTERN("Pattern"),
    FOREGROUND("Foreground 24 hours"),
    BACKGROUND("Background 12 Hours"),
    APP_UPDATE("App Update"),
    CHANGE_PASSCODE("Change Passcode"),
    DISABLE_TOUCHID("Disabled touch ID");

    private final String name;

    PasscodeResult(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
