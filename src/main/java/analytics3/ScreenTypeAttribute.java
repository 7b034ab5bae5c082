/*
 * Holds the lone screen-type property key, written as "screenType" by the help-link click event.
 */
package analytics3;

import app.analytics6.TagKey;

public enum ScreenTypeAttribute implements TagKey {
    SCREEN_TYPE("screenType");

    private final String attrKey;

    ScreenTypeAttribute(String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
