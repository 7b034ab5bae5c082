/*
 * One-constant label set whose toString yields "Not Applicable" in place of the constant name NA.
 */
package analytics.events;

import app.analytics6.DisplayLabel;

public enum NotApplicableValue2 implements DisplayLabel {

    NA("Not Applicable");

    private String name;

    NotApplicableValue2(String value) {
        this.name = value;
    }

    public String toString() {
        return name;
    }
}
