/*
 * Enumerates tag values whose toString text is what gets stored, not the constant name; for
 * example, MfaEvent.setStatus(TagValue.SUCCESS) puts "Success" under the Status key.
 */
package app.analytics6;

public enum TagValue implements DisplayLabel{
    CAMERA("Camera"),
    USER_MANAGEMENT("User_Management"),
    ON("On"),
    OFF("Off"),
    FETCH("Fetch"),
    SUCCESS("Success"),
    FAIL("Fail"),
    CANCELLED("Cancelled"),
    SKIPPED("Skipped"),
    TOUCH_ID("TouchId"),
    PASS_CODE("PassCode"),
    SETUP("Setup"),
    TOUCH_ID_FAIL_PASS_CODE_FALLBACK("TouchId_Fail_PassCode_Fallback");

    private String name;

    TagValue(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
