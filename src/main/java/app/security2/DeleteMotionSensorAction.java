/*
 * Analytics event for deleting a motion sensor. Its firmware and model tags start as "N/A" from
 * NotAvailableType, and getEvent returns DELETE_MOTION_SENSOR.
 */
package app.security2;

import app.analytics.events3.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class DeleteMotionSensorAction extends TaggedEvent {
    public static volatile DeleteMotionSensorAction instance = null;

    /**
     * Lazily creates one shared instance; the class-level lock keeps concurrent first calls from
     * making two.
     */
    public static synchronized DeleteMotionSensorAction getInstance() {
        if (instance == null) {
            instance = new DeleteMotionSensorAction();
        }
        return instance;
    }

    @Override
    public final void initTags() {
        tags.put(DeviceInfoKey.FW_VERSION, NotAvailableType.NA.toString());
        tags.put(DeviceInfoKey.MODEL_VERSION, NotAvailableType.NA.toString());
    }

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.DELETE_MOTION_SENSOR;
    }
}
