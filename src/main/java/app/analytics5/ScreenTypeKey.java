/*
 * Single JSON key "screenType", returned by toString, under which ScreenTypeUpdate stores the
 * info-screen name.
 */
package app.analytics5;

import app.analytics6.TagKey;

public enum ScreenTypeKey implements TagKey {
    SCREEN_TYPE("screenType");

    private final String attrKey;

    ScreenTypeKey(String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
