/*
 * Supplies property keys for display type and display option. toString returns the key text, so
 * DISPLAY_OPTION_VALUE is written as the shorter "displayOption".
 */
package app.analytics5;

import app.analytics6.TagKey;

public enum DisplayAttr implements TagKey {
    DISPLAY_TYPE("displayType"),
    DISPLAY_OPTION_VALUE("displayOption");

    private String attrKey;

    DisplayAttr(String attrKey) {
        this.attrKey = attrKey;
    }

    @Override // java.lang.Enum
    public String toString() {
        return this.attrKey;
    }
}
