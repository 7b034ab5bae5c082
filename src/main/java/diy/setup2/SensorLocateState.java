/*
 * Provides one shared analytics event for the sensor locate step, labelled by the sensorType
 * field, which callers set before the event is sent. Default tags are end state "Next", sensor
 * type "Not Applicable" and duration 0. finishWithDuration fills in the elapsed seconds and sends
 * the event.
 */
package diy.setup2;

import app.analytics.events3.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import sensor.SensorType;

public final class SensorLocateState extends TaggedEvent {

    public static volatile SensorLocateState instance;
    public SensorType sensorType;

    public static synchronized SensorLocateState getInstance() {
        if (instance == null) {
            instance = new SensorLocateState();
        }
        return instance;
    }

    @Override
    public EventLabel getEvent() {
        // Contact and mini contact share the access sensor label. Any other type, including a
        // sensorType that was never set, falls through to the OSMV label.
        if ((SensorType.CONTACT == sensorType) || (SensorType.MINI_CONTACT == sensorType)) {
            return AnalyticsEvent.DIY_ACCESS_SENSOR_LOCATE;
        } else if (SensorType.MOTION == sensorType) {
            return AnalyticsEvent.DIY_MOTION_SENSOR_LOCATE;
        } else if (SensorType.ISMV == sensorType) {
            return AnalyticsEvent.DIY_ISMV_LOCATE;
        } else {
            return AnalyticsEvent.DIY_OSMV_LOCATE;
        }
    }
    
    @Override
    public void initTags() {
        tags.put(SensorSetupAnalyticsKey.END_STATE, SensorTypeChoice.NEXT.toString());
        tags.put(SensorSetupAnalyticsKey.SENSOR_TYPE, SensorTypeChoice.NOT_APPLICABLE.toString());
        tags.put(SensorSetupAnalyticsKey.DURATION, String.valueOf(0));
    }

    /**
     * Example: a timestamp 65,400 ms in the past gives 65 seconds. The end state and sensor type
     * tags are left untouched.
     */
    public void finishWithDuration() {
        long finish = System.currentTimeMillis();
        long duration = finish - timestamp;
        int durationSecs = (int) (duration / 1000);

        tags.put(SensorSetupAnalyticsKey.DURATION, String.valueOf(durationSecs));
        tagEvent();
    }
}
