package app.camera.settings;

import app.analytics6.TagKey;

/**
 * Attributes of night vision settings analytics.
 */
public enum NightVisionAttr implements TagKey {
    // CHECKSTYLE:OFF
    NIGHT_VISION("nightVision")
    ;
    // CHECKSTYLE:ON

    private final String attrKey;

    /**
     * toString returns this key, used as the analytics property name.
     */
    NightVisionAttr(String attrKey){
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
