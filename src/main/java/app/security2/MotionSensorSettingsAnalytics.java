/*
 * Lazily created single analytics event for viewing motion sensor settings, tagging name, on/off
 * state, status and battery with defaults.
 */
package app.security2;

import app.analytics.events3.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class MotionSensorSettingsAnalytics extends TaggedEvent {
    public static volatile MotionSensorSettingsAnalytics instance;

    /**
     * Synchronized, so racing first calls build one instance; every later call returns the stored
     * one.
     */
    public static synchronized MotionSensorSettingsAnalytics getInstance() {
        if (instance == null) {
            instance = new MotionSensorSettingsAnalytics();
        }
        return instance;
    }

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.MOTION_SENSOR_SETTINGS_VIEWED;
    }

    @Override
    public final void initTags() {
        this.tags.put(SensorField.NAME, NotApplicableLabel.NA.toString());
        // The sensor state defaults to Off, while name, status and battery start as Not
        // Applicable; unlike the access sensor event, no sensor type tag is set.
        this.tags.put(SensorField.SENSOR_IS, SensorStateValue.OFF.toString());
        this.tags.put(SensorField.SENSOR_STATUS, NotApplicableLabel.NA.toString());
        this.tags.put(SensorField.BATTERY, NotApplicableLabel.NA.toString());
    }
}
