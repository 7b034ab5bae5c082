/*
 * Lists display values for camera analytics tags, and toString returns each readable label.
 * MicrophoneGeofenceTracker uses On/Off for the microphone, Home/Away/Not Enabled for geofence,
 * and NA and No as field defaults.
 */
package analytics5;

import app.analytics6.DisplayLabel;

public enum CameraValue implements DisplayLabel {
    NA("NA"),
    MOTION_ONLY("Motion Only"),
    ON("On"),
    OFF("Off"),
    YES("Yes"),
    NO("No"),
    HOME("Home"),
    AWAY("Away"),
    NOT_ENABLED("Not Enabled"),
    POWER_DISCONNECTED_LOW_BATTERY("Power Disconnected - Low Battery"),
    BOTTOM_COVER_OPEN("Bottom Cover is Open"),
    OFFLINE("Offline");

    private String name;

    CameraValue(String name) {
        this.name = name;
    }

    public String toString() {
        return this.name;
    }
}
