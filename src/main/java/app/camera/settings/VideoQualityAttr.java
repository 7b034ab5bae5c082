package app.camera.settings;

import app.analytics6.TagKey;

/**
 * Attributes of video quality settings analytics.
 */
public enum VideoQualityAttr implements TagKey {
    // CHECKSTYLE:OFF
    VIDEO_QUALITY("videoQuality")
    ;
    // CHECKSTYLE:ON

    private final String attrKey;

    /**
     * toString returns this key, used as the analytics property name.
     */
    VideoQualityAttr(String attrKey){
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
