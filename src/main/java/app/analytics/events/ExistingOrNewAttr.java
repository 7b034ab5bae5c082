/*
 * Display values for an existing-or-new attribute; toString returns "Existing" or "New" rather
 * than the constant name.
 */
package app.analytics.events;

import app.analytics6.DisplayLabel;

public enum ExistingOrNewAttr implements DisplayLabel {
    EXISTING("Existing"),
    NEW("New");

    private final String attrValue;

    ExistingOrNewAttr(String symbol) {
        this.attrValue = symbol;
    }

    public String toString() {
        return attrValue;
    }
}
