/*
 * Fixed set of action outcomes for analytics tags; each constant stores a display label, and
 * toString returns that label instead of the constant name.
 */
package analytics.events;

import app.analytics6.DisplayLabel;

public enum ActionResult implements DisplayLabel {

    NA("Not Applicable"),
    YES("Yes"),
    NO("No"),
    SUCCESS("Success"),
    BACK("Back"),
    PIN_INCORRECT("PinIncorrect"),
    VALIDATION_ERROR("ValidationError"),
    GENERIC_ERROR("Generic Error");
    private String name;

    ActionResult(String value) {
        this.name = value;
    }

    public String toString() {
        return name;
    }
}
