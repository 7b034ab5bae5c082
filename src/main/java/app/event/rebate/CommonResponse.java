/*
 * Fixed set of response labels whose toString returns the label text, not the constant name. For
 * example, NOT_APPLICABLE prints "NA", while Enum.valueOf must still be given "NOT_APPLICABLE".
 */
package app.event.rebate;

import app.analytics6.DisplayLabel;

public enum CommonResponse implements DisplayLabel {
    NEXT("Next"),
    BACK("Back"),
    EDIT("Edit"),
    DONE("Done"),
    CANCEL("Cancel"),
    YES("Yes"),
    NO("No"),
    ON("On"),
    OFF("Off"),
    STATUS("status"),
    SUCCESS("Success"),
    ERROR("Error"),
    EXISTING("Existing"),
    NOT_APPLICABLE("NA"),
    TRUE("True"),
    FALSE("False"),
    USER_TYPE("userType"),
    RETRY("Retry"),
    ENABLED("Enabled"),
    DISABLED("Disabled");

    private String name;

    CommonResponse(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
