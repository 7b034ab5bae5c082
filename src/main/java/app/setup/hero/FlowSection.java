/*
 * Analytics labels naming the flow section; toString returns the text, the same values as
 * FacialFlowSection.
 */
package app.setup.hero;

import app.analytics6.DisplayLabel;

public enum FlowSection implements DisplayLabel {
    ONBOARDING("Onboarding"),
    SETTINGS("Settings");

    private final String value;

    FlowSection(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
