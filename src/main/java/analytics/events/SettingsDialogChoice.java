/*
 * Choices from a settings dialog, each with its display text; NA ("Not Applicable") is the default
 * value of MyAccountEvent's selectedOption.
 */
package analytics.events;

import app.analytics6.DisplayLabel;

public enum SettingsDialogChoice implements DisplayLabel {
    CANCEL("Cancel"),
    SETTINGS("Settings"),
    FORCE_CLOSE("Force Close"),
    NA("Not Applicable");

    private String name;

    SettingsDialogChoice(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
