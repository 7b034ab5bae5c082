/*
 * Holds the analytics property key for the camera microphone setting. getAttrKey and toString both
 * return the string given to the constant.
 */
package app.camera.settings;

import app.analytics6.TagKey;

/**
 * Attributes of camera microphone settings analytics.
 */
public enum CameraMicrophoneAttr implements TagKey {
    // CHECKSTYLE:OFF
    CAMERA_MICROPHONE("cameraMicrophone")
    ;
    // CHECKSTYLE:ON

    private final String attrKey;

    CameraMicrophoneAttr(String attrKey){
        this.attrKey = attrKey;
    }

    public final String getAttrKey() {
        return attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
