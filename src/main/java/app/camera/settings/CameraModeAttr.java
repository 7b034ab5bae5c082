package app.camera.settings;

import app.analytics6.TagKey;

/**
 * Attributes of camera mode settings analytics.
 */
public enum CameraModeAttr implements TagKey {
    // CHECKSTYLE:OFF
    CAMERA_MODE("cameraMode")
    ;
    // CHECKSTYLE:ON

    private final String attrKey;

    /**
     * toString returns this key, used as the analytics property name.
     */
    CameraModeAttr(String attrKey){
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
