/*
 * Display labels for the personalisation tags. PersonalisationAnalytics defaults the end state to
 * Failure and the room to Not Applicable.
 */
package app.setup.analytics;

import app.analytics6.DisplayLabel;

public enum PersonalisationResult implements DisplayLabel {

    SUCCESS("Success"),
    FAILURE("Failure"),
    NOT_APPLICABLE("Not Applicable");

    private String name;

    PersonalisationResult(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
