/*
 * Display labels for the setup-complete end state. toString returns the stored text.
 */
package app.setup.analytics;

import app.analytics6.DisplayLabel;

public enum SetupCompleteResult implements DisplayLabel {
    SUCCESS("Success"),
    FAILURE("Failure"),
    NOT_APPLICABLE("Not Applicable");

    private String name;

    SetupCompleteResult(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
