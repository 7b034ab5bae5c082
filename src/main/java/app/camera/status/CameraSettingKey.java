/*
 * Tag keys for the camera settings analytics event; each constant carries the label that toString
 * returns, and CameraSettingsTracker uses these as keys in its tags map.
 */
package app.camera.status;

import app.analytics6.TagKey;

public enum CameraSettingKey implements TagKey {

    LED_LIGHT_STATUS_KEY("led light status"),
    MICROPHONE_STATUS_KEY("microphone status"),
    NIGHT_VISION_STATUS_KEY("night vision status"),
    MOTION_DETECTION_STATUS_KEY("motion detection status"),
    MOTION_SENSITIVITY_PRFERENCE_KEY("motion sensitivity preference"),
    SOUND_DETECTION_STATUS_KEY("sound detection status"),
    SOUND_SENSITIVITY_STATUS_KEY("sound sensitivity preference"),
    CAMERA_NAME_KEY("camera name"),
    FIRMWARE_VERSION_KEY("firmware version"),
    FIRMWARE_LAST_UPDATED_KEY("firmware last updated"),
    VIDEO_QUALITY_STATUS_KEY("video quality status"),
    CAMERA_MODE_KEY("camera mode");

    private String name;

    CameraSettingKey (String namestr) {
        name = namestr;
    }

    /**
     * Returns the label rather than the constant name, so the key written to the event is the
     * readable text; valueOf still expects the constant name.
     */
    public String toString() {
        return name;
    }
}
