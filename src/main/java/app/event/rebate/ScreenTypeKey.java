/*
 * Holds the single "screenType" property name, the only entry RebateFinderEvent keeps in its
 * properties.
 */
package app.event.rebate;

import app.analytics6.TagKey;

/**
 * Enum for ScreenType Key
 *
 */
public enum ScreenTypeKey implements TagKey {

    SCREEN_TYPE("screenType");

    private String name;
    private ScreenTypeKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
