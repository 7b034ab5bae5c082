/*
 * Single key whose toString, "screenType", CancelledDiyEvent uses for its screen type property.
 */
package app.event.rebate;

import app.analytics6.TagKey;

public enum DiyScreenTypeKey implements TagKey {
    SCREEN_TYPE("screenType");

    private String name;

    DiyScreenTypeKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
