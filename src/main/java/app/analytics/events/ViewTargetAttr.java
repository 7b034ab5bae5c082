/*
 * View target values; ViewedProBrandEvent uses the NA text of NOT_APPLICABLE as the default for
 * its screen type, partner ID and company name.
 */
package app.analytics.events;

import app.analytics6.DisplayLabel;

public enum ViewTargetAttr implements DisplayLabel {
    DASHBOARD("dashboard"),
    DEVICE("device"),
    NOT_APPLICABLE("NA");
    
    private final String attrValue;

    private ViewTargetAttr(String attrValue) {
        this.attrValue = attrValue;
    }

    public String toString() {
        return this.attrValue;
    }
}
