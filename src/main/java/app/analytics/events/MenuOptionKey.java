/*
 * The single property name, "menuOption", under which SelectedMenuEvent stores the menu item.
 */
package app.analytics.events;

import app.analytics6.TagKey;

public enum MenuOptionKey implements TagKey {
    MENU_NAME("menuOption");

    private final String key;

    MenuOptionKey(String key) {
        this.key = key;
    }

    public String toString() {
        return key;
    }
}
