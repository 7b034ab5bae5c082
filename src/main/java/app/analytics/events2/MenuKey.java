/*
 * Single key for the selected menu option property, returned by toString.
 */
package app.analytics.events2;

import app.analytics6.TagKey;

public enum MenuKey implements TagKey {
    MENU_NAME("menuOption");

    private String attrKey;

    MenuKey(String key) {
        attrKey = key;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
