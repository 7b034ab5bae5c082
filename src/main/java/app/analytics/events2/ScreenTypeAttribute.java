/*
 * A single JSON key, "screenType", used by ActivityLogViewedAnalytic for the screen the view came
 * from.
 */
package app.analytics.events2;

import app.analytics6.TagKey;

public enum ScreenTypeAttribute implements TagKey {
    SCREEN_TYPE("screenType");
    
    private final String attrKey;

    ScreenTypeAttribute(String str) {
        this.attrKey = str;
    }

    @Override
    public final String toString() {
        return this.attrKey;
    }
}
