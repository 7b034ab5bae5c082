/*
 * Display texts for connect-step tag values; each constant keeps its text, and toString returns
 * that text, which ConnectStepStats stores in its tags.
 */
package app.ixvatec;

import app.analytics6.DisplayLabel;

public enum ConnectStatValue implements DisplayLabel {
    STAT_NOT_SELECTED("HB stat not selected"),
    NOT_APPLICABLE("Not Applicable"),
    YES("Yes"),
    TRUE("True"),
    FALSE("False"),
    SUCCESS("Success"),
    FAILED("Failed"),
    NO("No");

    private String name;

    ConnectStatValue(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
