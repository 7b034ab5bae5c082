/*
 * Display labels for the ISU status tag. toString returns the text that is stored.
 */
package app.setup.analytics;

import app.analytics6.DisplayLabel;

public enum IsuResult implements DisplayLabel {
    SUCCESS("Success"),
    FAILURE("Failure"),
    NOT_APPLICABLE("Not Applicable");

    private String name;

    IsuResult(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
