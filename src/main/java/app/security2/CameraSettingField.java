/*
 * Tag keys for camera settings, each mapped to readable text that toString returns; for example
 * NIGHT_VISION prints as "night vision" and VIDEO_QUALITY as "video quality".
 */
package app.security2;

import app.analytics6.TagKey;

public enum CameraSettingField implements TagKey {

    NIGHT_CAMERA_ON("camera on in night mode"),
    HOME_CAMERA_ON("camera on in home mode"),
    MOTION_DETECTION("motion detection"),
    NIGHT_VISION("night vision"),
    VIDEO_QUALITY("video quality");

    private String name;
     CameraSettingField(String name) {
        this.name = name;
    }

    @Override
    public  String toString() {
        return name;
    }
    }
