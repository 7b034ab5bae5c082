package analytics2;

import app.analytics6.EventLabel;

/**
 * Labels of the prompt events tagged through PromptKey; toString is the reported event name.
 */
public enum PromptEvent implements EventLabel {
    APP_MIGRATION_PROMPT("App Migration Prompt");

    private final String label;

    PromptEvent(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
