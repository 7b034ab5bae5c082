/*
 * Fixed display labels for analytics values: priority choices, fan and schedule modes, grouping
 * choices and call-to-action buttons. toString returns the label, such as "Follow Me" for
 * PRIORITY_ACTIVE.
 */
package app.analytics5;

import app.analytics6.DisplayLabel;

public enum ControlValue implements DisplayLabel {
    PRIORITY_PICK("Pick Rooms"),
    PRIORITY_ACTIVE("Follow Me"),
    MODE_SCHEDULE("Follow Schedule"),
    MODE_CIRCULATE("Circulate"),
    MODE_AUTO("Auto"),
    MODE_ON("On"),
    MODE_OFF("Off"),
    SELECTION_GROUP("Grouped"),
    SELECTION_SINGLE("Individual"),
    CTA_SAVE("Save"),
    CTA_DELETE("Delete"),
    CTA_CLOSE("Close");

    private final String attrValue;

    ControlValue(String attrValue) {
        this.attrValue = attrValue;
    }

    @Override
    public String toString() {
        return attrValue;
    }
}
