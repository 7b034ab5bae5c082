/*
 * Attribute values for DalraRexKey properties; ZERO holds the text "0", which ViewedDalraRexEvent
 * uses as its default count.
 */
package app.analytics.events;

import app.analytics6.DisplayLabel;

public enum DalraRexAttrValue implements DisplayLabel {
    NOT_APPLICABLE("NA"),
    LINKED("Linked"),
    UNLINKED("Unlinked"),
    ZERO("0");

    private final String attrValue;

    DalraRexAttrValue(String s) {
        this.attrValue = s;
    }

    public String toString() {
        return attrValue;
    }
}
