/*
 * Yes, no and not-applicable labels; NA reads "N/A" here, unlike the "Not Applicable" of
 * ActionResult.NA.
 */
package analytics.events;

import app.analytics6.DisplayLabel;

public enum YesNoValue2 implements DisplayLabel {

    YES("Yes"),
    NO("No"),
    NA("N/A");

    private String name;

    YesNoValue2(String value) {
        this.name = value;
    }

    public String toString() {
        return name;
    }
}
