package app.camera.settings;

import app.analytics6.TagKey;

/**
 * Attributes of camera led settings analytics.
 */
public enum CameraLedAttr implements TagKey {
    // CHECKSTYLE:OFF
    CAMERA_LED("cameraLED")
    ;
    // CHECKSTYLE:ON

    private final String attrKey;

    /**
     * toString returns this key, used as the analytics property name.
     */
    CameraLedAttr(String attrKey){
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
