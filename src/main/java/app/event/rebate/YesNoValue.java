/*
 * Has the same three labels as YesNoStatus but is a separate type. PrivacyOptOutEvent takes its
 * "NA" default from here.
 */
package app.event.rebate;

import app.analytics6.DisplayLabel;

public enum YesNoValue implements DisplayLabel {
    YES("Yes"),
    NO("No"),
    NOT_APPLICABLE("NA");

    private String name;

    YesNoValue(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
