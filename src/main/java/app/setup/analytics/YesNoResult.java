/*
 * Yes, No and Not Applicable labels used for the install-help thermostat answers.
 */
package app.setup.analytics;

import app.analytics6.DisplayLabel;

public enum YesNoResult implements DisplayLabel {
    YES("Yes"),
    NO("No"),
    NOT_APPLICABLE("Not Applicable");

    private String name;

    YesNoResult(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
