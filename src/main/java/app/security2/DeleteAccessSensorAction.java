/*
 * Analytics event for deleting an access sensor. initTags seeds the sensor type, firmware and
 * model tags with "N/A", and getEvent returns DELETE_ACCESS_SENSOR.
 */
package app.security2;

import app.analytics.events3.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class DeleteAccessSensorAction extends TaggedEvent {
    public static volatile DeleteAccessSensorAction instance = null;

    /**
     * Synchronized, so concurrent first calls still create a single, lazily built instance.
     */
    public static synchronized DeleteAccessSensorAction getInstance() {
        if (instance == null) {
            instance = new DeleteAccessSensorAction();
        }
        return instance;
    }

    @Override
    public final void initTags() {
        tags.put(SensorInfoKey.SENSOR_TYPE, ContactType.NA.toString());
        tags.put(SensorInfoKey.FW_VERSION, ContactType.NA.toString());
        tags.put(SensorInfoKey.MODEL_VERSION, ContactType.NA.toString());
    }

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.DELETE_ACCESS_SENSOR;
    }
}
