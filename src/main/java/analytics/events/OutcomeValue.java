/*
 * Outcome and yes/no labels; toString returns the stored label, so YES reads "Yes" rather than the
 * upper-case constant name.
 */
package analytics.events;

import app.analytics6.DisplayLabel;

public enum OutcomeValue implements DisplayLabel {

    NA("Not Applicable"),
    SUCCESS("Success"),
    FAILED("Failed"),
    YES("Yes"),
    NO("No");

    private String name;

    OutcomeValue(String value) {
        this.name = value;
    }

    public String toString() {
        return name;
    }
}
