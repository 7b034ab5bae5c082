/*
 * Target values for menu and pro-brand properties; TappedProBrandEvent uses the NA text of
 * NOT_APPLICABLE as the default for every pro-brand entry.
 */
package app.analytics.events;

import app.analytics6.DisplayLabel;

public enum MenuTargetAttr implements DisplayLabel {
    DASHBOARD("dashboard"),
    DEVICE("device"),
    PHONE("Call"),
    EMAIL("Email"),
    WEBSITE("Website"),
    NOT_APPLICABLE("NA");
    
    private final String attrValue;

    private MenuTargetAttr(String attrValue) {
        this.attrValue = attrValue;
    }

    public String toString() {
        return this.attrValue;
    }
}
