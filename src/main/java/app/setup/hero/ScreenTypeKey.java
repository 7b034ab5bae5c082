/*
 * Analytics tag key whose toString gives "screenType", the same text as FacialScreenTypeKey.
 */
package app.setup.hero;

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
