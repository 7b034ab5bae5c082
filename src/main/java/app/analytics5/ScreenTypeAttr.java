/*
 * Holds display values for two screen types, home and idle. toString returns the display text
 * rather than the constant name.
 */
package app.analytics5;

import app.analytics6.DisplayLabel;

public enum ScreenTypeAttr implements DisplayLabel {
    SCREEN_TYPE_HOME("Home"),
    SCREEN_TYPE_IDLE("Idle");

    private String attrKey;

    ScreenTypeAttr(String attrKey) {
        this.attrKey = attrKey;
    }

    @Override // java.lang.Enum
    public String toString() {
        return this.attrKey;
    }
}
