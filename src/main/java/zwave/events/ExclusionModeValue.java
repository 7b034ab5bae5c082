/*
 * End-state labels for exclusion mode; the text differs from some constant names, for example
 * Failure prints as Timeout and ADDNow as Success - Add now.
 */
package zwave.events;

import app.analytics6.DisplayLabel;

public enum ExclusionModeValue implements DisplayLabel {
    Success("Success"),
    Failure("Timeout"),
    ADDNow("Success - Add now"),
    Cancel("Cancel"),
    Back("Back"),
    NA("Not Applicable");

    private String name;

    ExclusionModeValue(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
