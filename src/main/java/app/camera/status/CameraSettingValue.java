/*
 * Display labels for camera setting tag values and for the camera-type tag; toString returns the
 * label passed to each constant's constructor.
 */
package app.camera.status;

import app.analytics6.DisplayLabel;

public enum CameraSettingValue implements DisplayLabel {

    NA                              ("NA"),
    CAMERA_PREF_ON                  ("On"),
    CAMERA_PREF_OFF                 ("Off"),
    CAMERA_PREF_AUTO                ("Auto"),
    CAMERA_PREF_LOW                 ("Low"),
    CAMERA_PREF_NORMAL              ("Normal"),
    CAMERA_PREF_HIGH                ("High"),
    CAMERA_PREF_NA_MIC_OFF          ("NA - Mic Off"),
    CAMERA_PREF_NA_SOUND_DETECTION_OFF("NA - Sound Detection Off"),
    DEVICE_TYPE                     ("camera type"),
    CAMERA_PREF_MODE_GEOFENCE       ("Geofencing"),
    CAMERA_PREF_MODE_MANUAL         ("Manual"),
    CAMERA_PREF_VIDEO_QUALITY_AUTO  ("Auto"),
    CAMERA_PREF_VIDEO_QUALITY_LOW   ("Low"),
    DEVICE_TYPE_C2                  ("Lyric C2 Wi-Fi Security Camera"),
    DEVICE_TYPE_C1                  ("Lyric C1 Wi-Fi Security Camera"),
    CAMERA_PREF_VIDEO_QUALITY_HIGH  ("High");

    private String name;

    CameraSettingValue (String namestr) {
        name = namestr;
    }

    /**
     * Labels are not unique: CAMERA_PREF_AUTO and CAMERA_PREF_VIDEO_QUALITY_AUTO both give "Auto",
     * and the Low and High pairs overlap the same way, so a label cannot be mapped back to a
     * single constant.
     */
    public String toString() {
        return name;
    }
}
