/*
 * Single-value attribute whose NA text fills the default entries of SelectedTileEvent's
 * properties.
 */
package app.analytics.events;

import app.analytics6.DisplayLabel;

public enum NotApplicableAttr implements DisplayLabel {
    NOT_APPLICABLE("NA");
    
    private final String attrValue;

    private NotApplicableAttr(String attrValue) {
        this.attrValue = attrValue;
    }

    public String toString() {
        return this.attrValue;
    }
}
