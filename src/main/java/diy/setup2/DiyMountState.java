/*
 * Records where a motion sensor or indoor motion viewer was mounted, in one shared analytics
 * event. The public sensorType field picks the event name, so it has to be set before the event is
 * tagged. recordPlacement stores the location and the elapsed seconds, then calls tagEvent.
 */
package diy.setup2;

import app.analytics.events3.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import app.sensor.MountLocation;
import sensor.SensorType;

public final class DiyMountState extends TaggedEvent {
    public static volatile DiyMountState instance;
    public SensorType sensorType;

    public static synchronized DiyMountState getInstance() {
        if (instance == null) {
            instance = new DiyMountState();
        }
        return instance;
    }

    @Override
    public final EventLabel getEvent() {
        // Only ISMV gives the ISMV mount event; any other type, null included, gives the motion
        // sensor mount event.
        if (SensorType.ISMV == this.sensorType) {
            return AnalyticsEvent.DIY_ISMV_MOUNT;
        }

        return AnalyticsEvent.DIY_MOTION_SENSOR_MOUNT;
    }

    @Override
    public final void initTags() {
        this.tags.put(DiyPlacementKey.END_STATE, DiyTestSensorButton.NEXT.toString());
        this.tags.put(DiyPlacementKey.PLACEMENT, DiyTestSensorButton.NOT_APPLICABLE.toString());
        this.tags.put(DiyPlacementKey.DURATION, String.valueOf(0));
    }

    public final void recordPlacement(final MountLocation location) {
        // Stores the enum constant name, not a display label; location must be non-null.
        this.tags.put(DiyPlacementKey.PLACEMENT, location.name());

        final long durationSec = (System.currentTimeMillis() - this.timestamp) / 1000;
        this.tags.put(DiyPlacementKey.DURATION, String.valueOf((int) durationSec));
        tagEvent();
    }

}
