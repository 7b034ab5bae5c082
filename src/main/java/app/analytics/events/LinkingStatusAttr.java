/*
 * Linking status values for event properties; toString returns the display text, with NA for not
 * applicable and the string 0 as a zero placeholder.
 */
package app.analytics.events;

import app.analytics6.DisplayLabel;

public enum LinkingStatusAttr implements DisplayLabel {
    NOT_APPLICABLE("NA"),
    SUCCESS("Success"),
    ERROR("Error"),
    LINKING("Linking"),
    UNLINKING("Unlinking"),
    ZERO("0");
    
    private final String attrValue;

    private LinkingStatusAttr(String attrValue) {
        this.attrValue = attrValue;
    }

    public String toString() {
        return this.attrValue;
    }
}
