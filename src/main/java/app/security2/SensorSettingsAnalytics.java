/*
 * Lazily created single analytics event for viewing access sensor settings, tagging sensor type,
 * name, on/off state, status and battery.
 */
package app.security2;

import app.analytics.events3.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class SensorSettingsAnalytics  extends TaggedEvent {
    public static volatile SensorSettingsAnalytics instance;

    /**
     * Holds the class lock across the null check and creation, so only one instance is built and
     * every caller gets the same object.
     */
    public static synchronized SensorSettingsAnalytics getInstance() {
        synchronized (SensorSettingsAnalytics.class) {
            if (instance == null) {
                instance = new SensorSettingsAnalytics();
            }
        }
        return instance;
    }

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.ACCESS_SENSOR_SETTINGS_VIEWED;
    }

    @Override
    public final void initTags() {
        // Every tag but the on/off state defaults to Not Applicable, and the state starts at Off;
        // the chime key gets no default here.
        this.tags.put(SensorField.SENSOR_TYPE, NotApplicableLabel.NA.toString());
        this.tags.put(SensorField.NAME, NotApplicableLabel.NA.toString());
        this.tags.put(SensorField.SENSOR_IS, SensorStateValue.OFF.toString());
        this.tags.put(SensorField.SENSOR_STATUS, NotApplicableLabel.NA.toString());
        this.tags.put(SensorField.BATTERY, NotApplicableLabel.NA.toString());
    }
}
