/*
 * Holds the display values for alert events: sensor alert kinds, user actions and monitoring
 * types. toString returns the text, so a constant's string form is what gets stored as the
 * property value.
 */
package app.analytics.events2;

import app.analytics6.DisplayLabel;

public enum AlertEventValue implements DisplayLabel {
    DOOR_SENSOR_COUNTDOWN_REACHED_ZERO("Door Sensor - Countdown Reached Zero"),
    MOTION_VIEWER_COUNTDOWN_REACHED_ZERO("Motion Viewer - Countdown Reached Zero"),
    DOOR_SENSOR_ATTENTION("Door Sensor - Attention"),
    MOTION_VIEWER_ATTENTION("Motion Viewer - Attention"),
    BASE_STATION_CAMERA_ATTENTION("Base Station Camera - Attention"),
    DOOR_SENSOR_TAMPER("Door Sensor - Tamper"),
    WINDOW_SENSOR_TAMPER("Window Sensor - Tamper"),
    MOTION_VIEWER_TAMPER("Motion Viewer - Tamper"),
    WINDOW_SENSOR_OPEN("Window Sensor - Open"),
    /**
     * From here on, the constants are action names followed by monitor types rather than alert
     * kinds.
     */
    ACTION_SILENCE("Silence"),
    ACTION_DISMISS("Dismiss"),
    ACTION_CALL_POLICE("Call Police"),
    MONITOR_PRO("Pro"),
    MONITOR_SELF("Self");
    
    private final String value;

    AlertEventValue(String str) {
        this.value = str;
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
