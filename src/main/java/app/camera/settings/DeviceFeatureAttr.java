/*
 * Lists the property keys for a device's feature settings, returned by toString. MOTION_DETECTED
 * and SOUND_DETECTED map to motionDetection and soundDetection, so constant names and keys differ.
 */
package app.camera.settings;

import app.analytics6.TagKey;

/**
 * Attributes of device features analytics.
 */
public enum DeviceFeatureAttr implements TagKey {
    // CHECKSTYLE:OFF
    CAMERA_MODE("cameraMode"),
    MOTION_DETECTED("motionDetection"),
    SOUND_DETECTED("soundDetection"),
    NIGHT_VISION("nightVision"),
    VIDEO_QUALITY("videoQuality"),
    CAMERA_LED("cameraLED"),
    CAMERA_MICROPHONE("cameraMicrophone")
    ;
    // CHECKSTYLE:ON

    private final String attrKey;

    DeviceFeatureAttr(String attrKey){
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
