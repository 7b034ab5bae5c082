/*
 * Entry-point values for events, naming the dashboard, a contractor invitation or a new account,
 * each giving its display text through toString.
 */
package app.analytics.events;

import app.analytics6.DisplayLabel;

public enum EntryPointAttr implements DisplayLabel {
    DASHBOARD("Dashboard"),
    CONTRACTOR_INVITE("Contractor Invitation"),
    NEW_ACCOUNT("New Account");
    
    private final String attrValue;

    private EntryPointAttr(String attrValue) {
        this.attrValue = attrValue;
    }

    public String toString() {
        return this.attrValue;
    }
}
