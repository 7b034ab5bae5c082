/*
 * Yes, no and not-applicable values; toString gives "Yes", "No" or "N/A", the texts
 * HomeAddressEvent stores in its flags.
 */
package analytics.events;

import app.analytics6.DisplayLabel;

public enum YesNoValue implements DisplayLabel {
    YES("Yes"),
    NO("No"),
    NA("N/A");

    private String name;

    YesNoValue(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
