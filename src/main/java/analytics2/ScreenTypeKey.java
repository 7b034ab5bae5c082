/*
 * Holds the single key "screenType", under which PrivacyEulaViewedEvent writes its screen label.
 */
package analytics2;

import app.analytics6.TagKey;

public enum ScreenTypeKey implements TagKey {
    SCREEN_TYPE("screenType");
    
    private String attrKey;

    ScreenTypeKey(String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return this.attrKey;
    }
}
