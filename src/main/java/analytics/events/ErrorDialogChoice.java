/*
 * Choices an error dialog offers, each with its display text; NA reads "Not Applicable".
 */
package analytics.events;

import app.analytics6.DisplayLabel;

public enum ErrorDialogChoice implements DisplayLabel {
    CANCEL("Cancel"),
    SETTINGS("Settings"),
    FORCE_CLOSE("Force Close"),
    NA("Not Applicable");

    private String name;

    ErrorDialogChoice(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
