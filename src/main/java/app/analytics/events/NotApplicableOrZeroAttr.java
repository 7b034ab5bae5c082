/*
 * Placeholder values for event properties, NA for text entries and 0 for counts, as
 * ViewedDashboardEvent uses them.
 */
package app.analytics.events;

import app.analytics6.DisplayLabel;

public enum NotApplicableOrZeroAttr implements DisplayLabel {
    NOT_APPLICABLE("NA"),
    ZERO("0");
    
    private final String attrValue;

    private NotApplicableOrZeroAttr(String attrValue) {
        this.attrValue = attrValue;
    }

    public String toString() {
        return this.attrValue;
    }
}
