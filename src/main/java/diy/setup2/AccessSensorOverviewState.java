/*
 * Holds one lazily created, shared analytics event for the access sensor overview screen. Its
 * default tags, set under the QR duration keys, record an end state of "Next" and a duration of 0.
 */
package diy.setup2;

import app.analytics.events3.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

/** Analytics state for the access sensor overview screen. */
public final class AccessSensorOverviewState extends TaggedEvent {

    public static volatile AccessSensorOverviewState instance;

    /**
     * Synchronized so that two threads calling this first at the same moment cannot each create an
     * instance.
     */
    public static synchronized AccessSensorOverviewState getInstance() {
        if (instance == null) {
            instance = new AccessSensorOverviewState();
        }
        return instance;
    }

    @Override
    public EventLabel getEvent() {
        return AnalyticsEvent.DIY_ACCESS_SENSOR_OVERVIEW;
    }

    @Override
    public void initTags() {
        tags.put(QrStateDurationKey.END_STATE, SignalStrengthChoice.NEXT.toString());
        tags.put(QrStateDurationKey.DURATION, String.valueOf(0));
    }
}
