/*
 * Property keys for whether the camera is used in home and night modes; toString returns the JSON
 * key.
 */
package app.analytics.events2;

import app.analytics6.TagKey;

public enum CameraModeKey implements TagKey {
    CAMERA_IN_HOME_MODE("cameraInHomeMode"),
    CAMERA_IN_NIGHT_MODE("cameraInNightMode");

    private String attrKey;

    CameraModeKey(String key) {
        attrKey = key;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
