/*
 * Single analytics tag key whose toString gives the attribute name "screenType".
 */
package app.setup.hero;

import app.analytics6.TagKey;

public enum FacialScreenTypeKey implements TagKey {
    SCREEN_TYPE("screenType");

    private final String attrKey;

    FacialScreenTypeKey(String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
