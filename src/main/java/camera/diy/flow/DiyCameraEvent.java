/*
 * Lists analytics event labels for the camera setup flow and for later camera use. Each constant
 * carries the display string that toString returns to whatever reports the event.
 * CameraDiyScanQrFragment sets the CameraSetupTracker state to CERTIFICATE_VALIDATION when the QR
 * step opens, so these constants serve as step markers as well as event names.
 */
package camera.diy.flow;

import app.analytics6.EventLabel;

// Monitoring
public enum DiyCameraEvent implements EventLabel {
    /**
     * The constants from here through DISCOVERING_CAMERA name install steps of the DIY camera
     * setup.
     */
    PLUGIN_CAMERA("Camera DIY Install - Plug in"),
    PAIRING_CAMERA("Camera DIY Install - Pairing with Camera"),
    SCAN_QR("Camera DIY Install - Scan Code"),
    CERTIFICATE_VALIDATION("Camera DIY Install - Certificate Validation"),
    REGISTER_CAMERA("Camera DIY Install - Registering your Camera"),
    CONNECT_WIFI("Camera DIY Install - Connect to WiFi"),
    SETTING_UP_CAMERA("Camera DIY Install - Setting up your Camera"),
    GEOFENCE("Camera DIY Install - Enable Geofencing"),
    DISCOVERING_CAMERA("Camera DIY Install - Looking for Camera"),
    DIY_CAMERA_FLOW("DIY - Camera EventInfo"),
    /**
     * From here on, the labels describe camera viewing, clips, preferences and motion detection
     * settings rather than setup steps.
     */
    SOLUTION_CARD_VIEWED("Camera Solution Card Viewed"),
    LIVE_STREAM_VIEWED("Camera Live Stream Viewed"),
    VOICE_MESSAGE("Camera - Voice Message"),
    SNAPSHOT_EVENT("Camera - Snapshot Taken"),
    CLIP_VIEWED("Camera - Clip Viewed"),
    DAS_CAMERA_VIDEO_CLIP_VIEWED("DAS Camera - Video Clip Viewed"),
    CLIP_SAVED("Camera - Clip Saved"),
    CAMERA_PREFERENCES("Camera Preferences"),
    MOTION_DETECTION_SETTINGS_VIEWED_EVENT("DAS Settings - Motion Detection Settings Viewed"),
    MOTION_DETECTION_TURNED_OFF("DAS Settings - Motion Detection Turned Off"),
    MOTION_DETECTION_TURNED_ON("DAS Settings - Motion Detection Turned On"),
    MOTION_DETECTION_ZONE_CHANGED("DAS Settings - Zone Area Changed"),
    MOTION_DETECTION_ZONE_SENSITIVITY_CHANGED("DAS Settings - Zone Sensitivity Changed");

    private String name;

    DiyCameraEvent(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
