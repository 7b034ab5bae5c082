/*
 * Display values for a named device. toString returns the exact text "Existing" or "New".
 */
package analytics.event;

import app.analytics6.DisplayLabel;

public enum NamedDeviceValue implements DisplayLabel {
    EXISTING("Existing"),
    NEW("New");
    
    private String attrValue;

    NamedDeviceValue(String str) {
        this.attrValue = str;
    }

    @Override // app.analytics6.DisplayLabel
    public final String toString() {
        return this.attrValue;
    }
}
