/*
 * Yes/no labels. toString yields "Yes", "No" or "NA", and GeofenceAlertToggleEvent uses "NA" as
 * its default.
 */
package app.event.rebate;

import app.analytics6.DisplayLabel;

public enum YesNoStatus implements DisplayLabel {
    YES("Yes"),
    NO("No"),
    NOT_APPLICABLE("NA");

    private String name;

    YesNoStatus(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
