package app.thermostat.events;

import app.analytics6.DisplayLabel;

/**
 * This enum holds possible values to be used as a tag for capturing when
 * a tag is not applicable.
 */
public enum ApplicabilityOption implements DisplayLabel {

    /**
     * Emits "Not Applicable", the same text as the NA constants of StatusOption and
     * UiScreenOption.
     */
    NA("Not Applicable");
    ApplicabilityOption(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }

    private String label;
}
