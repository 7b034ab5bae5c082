/*
 * Status values chosen from the toggle flag in ToggleZwaveDevicesReport: true gives All On, false
 * gives All Off.
 */
package app.zwave.report;

import app.analytics6.TagKey;

public enum ToggleStateValue implements TagKey {
    ALL_ON("All On"),
    ALL_OFF("All Off");

    private String attrValue;

    ToggleStateValue(String attrValue) {
        this.attrValue = attrValue;
    }

    @Override
    public String toString() {
        return attrValue;
    }
}
