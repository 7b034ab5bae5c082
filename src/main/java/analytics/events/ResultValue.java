/*
 * Two labels, "Not Applicable" and "Success", returned by toString; LoginEvent uses SUCCESS as its
 * default end state.
 */
package analytics.events;

import app.analytics6.DisplayLabel;

public enum ResultValue implements DisplayLabel {

    NA("Not Applicable"),
    SUCCESS("Success");

    private String name;

    ResultValue(String value) {
        this.name = value;
    }

    public String toString() {
        return name;
    }
}
