package app.thermostat.events;

import app.analytics6.DisplayLabel;

/**
 * This enum holds possible values to be used as a tag for capturing when
 * a tag is not applicable or cancelled.
 */
public enum StatusOption implements DisplayLabel {

    /**
     * NA emits "Not Applicable", matching ApplicabilityOption.NA, and CANCEL emits "Cancel" as
     * UiScreenOption.CANCEL does.
     */
    NA("Not Applicable"),
    CANCEL("Cancel"),
    DISABLED("Disabled");

    StatusOption(String operation) {
        status = operation;
    }

    @Override
    public String toString() {
        return status;
    }

    private String status;
}
