/*
 * Single display label whose toString gives "Not Applicable", used as a default tag value.
 */
package app.security2;

import app.analytics6.DisplayLabel;

public enum NotApplicableType implements DisplayLabel {
    NA("Not Applicable");

    private String name;

    NotApplicableType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
