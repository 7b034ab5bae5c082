/*
 * Answers to the increased security prompt, each with its display text; NA gives "N/A", the prompt
 * event's default end state.
 */
package analytics.events;

import app.analytics6.DisplayLabel;

public enum SecurityChoice implements DisplayLabel {
    DONT_USE("Don't Use"),
    ADD_SECURITY("Add Security"),
    FORCE_CLOSE("Force Close"),
    NA("N/A");

    private String name;

    SecurityChoice(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
