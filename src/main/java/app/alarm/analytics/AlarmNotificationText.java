/*
 * Display texts used as analytics tag values for alarm events: triggers, monitor type, actions and
 * yes/no answers. toString returns exactly the text in parentheses, and that text is what ends up
 * stored in the tags.
 */
package app.alarm.analytics;

import androidx.annotation.NonNull;

import app.analytics6.DisplayLabel;

/**
 * This enum stores the list of its mapped key.
 */

public enum AlarmNotificationText implements DisplayLabel {
    /**
     * Trigger values; AlarmScreenAnalytics.recordTrigger stores whichever of these it receives
     * first.
     */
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
     * Monitor type values; SELF is the default put in by AlarmScreenAnalytics.initTags.
     */
    PRO("Pro"),
    SELF("Self"),

    DISMISS("Dismiss"),
    REQUEST_POLICE("Request Police"),

    CALL_MONITORING_AGENT("Call Monitoring Agent"),
    CALL_POLICE("Call Police"),
    CALL_RPL("Call RPL"),

    YES("YES"),
    NO("No");

    private String name;

    AlarmNotificationText(String name) {
        this.name = name;
    }

    @NonNull
    @Override
    public String toString() {
        return this.name;
    }
}
