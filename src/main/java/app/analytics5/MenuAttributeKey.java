package app.analytics5;

import app.analytics6.TagKey;

/** Keys for tracking a Menu option selection. */
public enum MenuAttributeKey implements TagKey {
    MENU_NAME("menuOption");

    private final String attrKey;

    MenuAttributeKey(String key) {
        attrKey = key;
    }

    @Override
    public String toString() {
        // Returns the key recorded for the chosen menu option.
        return attrKey;
    }
}
