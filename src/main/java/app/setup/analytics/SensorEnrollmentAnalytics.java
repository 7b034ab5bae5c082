/*
 * Tracks the sensor-enrollment setup step as one shared TaggedEvent. The status is set through
 * setEnrollmentStatus, and recordCompletion adds the elapsed seconds and sends the event through
 * tagEvent.
 */
package app.setup.analytics;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class SensorEnrollmentAnalytics extends TaggedEvent {

    public static volatile SensorEnrollmentAnalytics instance;

    /**
     * Lazily creates the shared instance. The method is synchronized so that concurrent first
     * calls build only one object.
     */
    synchronized public static SensorEnrollmentAnalytics getInstance() {
        if(instance == null) {
            instance = new SensorEnrollmentAnalytics();
        }
        return instance;
    }

    @Override
    public EventLabel getEvent() {
        return DiyStormStep.DIY_STORM_SENSOR_ENROLLMENT;
    }

    @Override
    public void initTags() {
        tags.put(SensorEnrollmentKey.SENSOR_ENROLLMENT_STATUS, SensorEnrollmentResult.NOT_APPLICABLE.toString());
        tags.put(SensorEnrollmentKey.EVENT_TIME_STAMP, String.valueOf(0));
        tags.put(SensorEnrollmentKey.DURATION, String.valueOf(0));
    }

    /**
     * The string is stored exactly as given, with no check against the SensorEnrollmentResult
     * labels. Passing a constant's toString() keeps reported values consistent.
     */
    public void setEnrollmentStatus(String status) {
        tags.put(SensorEnrollmentKey.SENSOR_ENROLLMENT_STATUS, status);
    }

    /**
     * For example, 90,000 ms since timestamp stores "90".
     */
    public void recordCompletion() {
        // elapsed seconds since the event started
        int fSeconds = (int) ((System.currentTimeMillis() - timestamp) / 1000L);
        tags.put(SensorEnrollmentKey.DURATION, String.valueOf(fSeconds));
        tagEvent();
    }

}
