/*
 * Lists the property keys for sound detection, one for detection and one for its sensitivity, both
 * returned by toString.
 */
package app.camera.settings;

import app.analytics6.TagKey;

/**
 * Attributes of sound detection settings analytics.
 */
public enum SoundDetectionAttr implements TagKey {
    // CHECKSTYLE:OFF
    SOUND_DETECTION("soundDetection"),
    SOUND_SENSITIVITY("soundSensitivity")
    ;
    // CHECKSTYLE:ON

    private final String attrKey;

    SoundDetectionAttr(String attrKey){
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
