/*
 * Analytics event for testing a motion sensor. It sets no tags, and getEvent returns
 * TEST_MOTION_SENSOR.
 */
package app.security2;

import app.analytics.events3.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class TestMotionSensorAction extends TaggedEvent {
    public static volatile TestMotionSensorAction instance = null;

    @Override
    public final void initTags() {
    }

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.TEST_MOTION_SENSOR;
    }
}
