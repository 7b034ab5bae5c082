/*
 * Lazily created single analytics event for viewing the sensor list, whose tags hold how many
 * active sensors of each kind a location has. initTags sets door, window and motion counts to Not
 * Applicable. updateSensorCounts then overwrites them with counts read from the device registry
 * and adds the indoor and outdoor viewer counts.
 */
package app.security2;

import app.analytics.events3.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import app.devicestate2.DeviceRegistry;
import sensor.SensorResponseType;
import sensor.SensorType;

public final class SensorListAnalytics extends TaggedEvent {
    public static volatile SensorListAnalytics instance;

    /**
     * Holds the class lock across the null check and creation, so only one instance is built and
     * all callers share it.
     */
    public static synchronized SensorListAnalytics getInstance() {
        synchronized (SensorListAnalytics.class) {
            if (instance == null) {
                instance = new SensorListAnalytics();
            }
        }
        return instance;
    }

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.SENSOR_LIST_VIEWED;
    }

    @Override
    public final void initTags() {
        this.tags.put(SensorCountField.DOOR_SENSOR_COUNT, NotApplicableStatus.NA.toString());
        this.tags.put(SensorCountField.WINDOW_SENSOR_COUNT, NotApplicableStatus.NA.toString());
        this.tags.put(SensorCountField.MOTION_SENSOR_COUNT, NotApplicableStatus.NA.toString());
    }

    /**
     * Each count comes from the shared device registry for the given location and is stored as its
     * decimal string; entry/exit devices count as doors and perimeter devices as windows.
     */
    public final void updateSensorCounts(String locationId) {
        this.tags.put(SensorCountField.DOOR_SENSOR_COUNT, String.valueOf(DeviceRegistry.getInstance().countActiveDevicesWithKind(locationId, SensorResponseType.EntryExit)));
        this.tags.put(SensorCountField.WINDOW_SENSOR_COUNT, String.valueOf(DeviceRegistry.getInstance().countActiveDevicesWithKind(locationId, SensorResponseType.Perimeter)));
        int motionMonitorCount = DeviceRegistry.getInstance().countActiveDevicesWithKind(locationId, SensorResponseType.MotionMonitor);
        // The motion total adds interior entry delay devices to motion monitor devices; for
        // example 2 plus 1 stores the tag "3".
        int motionCount = DeviceRegistry.getInstance().countActiveDevicesWithKind(locationId, SensorResponseType.InteriorEntryDelay) + motionMonitorCount;
        this.tags.put(SensorCountField.MOTION_SENSOR_COUNT, String.valueOf(motionCount));
        // Viewer counts are looked up by sensor type rather than by response kind, and these two
        // keys are set only here, not in initTags.
        this.tags.put(SensorCountField.ISMV_COUNT, String.valueOf(DeviceRegistry.getInstance().countActiveDevicesOfType(SensorType.ISMV, locationId)));
        this.tags.put(SensorCountField.OSMV_COUNT, String.valueOf(DeviceRegistry.getInstance().countActiveDevicesOfType(SensorType.OSMV, locationId)));
    }
}
