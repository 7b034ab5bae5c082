/*
 * Holds the single menu property key, whose toString gives the JSON key "menuOption" used by the
 * device menu event.
 */
package analytics3;

import app.analytics6.TagKey;

public enum MenuAttribute implements TagKey {
    MENU_NAME("menuOption");

    private final String attrKey;

    MenuAttribute(String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
