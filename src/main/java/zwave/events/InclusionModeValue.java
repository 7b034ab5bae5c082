/*
 * End-state labels for inclusion mode; the text differs from some constant names, for example
 * Success prints as Next, which is what the report's default stores.
 */
package zwave.events;

import app.analytics6.DisplayLabel;

public enum InclusionModeValue implements DisplayLabel {
    Success("Next"),
    FailureRetry("Device Not Found - Retry"),
    FailureTryExclude("Device Not Found - Try Exclude"),
    Back("Back"),
    Cancel("Cancel");

    private String name;

    InclusionModeValue(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
