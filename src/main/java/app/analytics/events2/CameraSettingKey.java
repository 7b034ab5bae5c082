/*
 * JSON keys for camera settings properties, returned by toString; the two mode keys repeat
 * CameraModeKey's strings, so both enums name the same properties.
 */
package app.analytics.events2;

import app.analytics6.TagKey;

public enum CameraSettingKey implements TagKey {
    MOTION_DETECTED("motionDetection"),
    NIGHT_VISION("nightVision"),
    VIDEO_QUALITY("videoQuality"),
    PEOPLE_DETECTION("lanteVia"),
    CAMERA_IN_HOME_MODE("cameraInHomeMode"),
    CAMERA_IN_NIGHT_MODE("cameraInNightMode");

    private String attrKey;

    CameraSettingKey(String key) {
        attrKey = key;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
