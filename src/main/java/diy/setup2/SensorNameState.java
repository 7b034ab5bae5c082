/*
 * Provides one shared analytics event for the sensor naming step, labelled by the sensorType
 * field. Tags default to end state "Next", "Not Applicable" for sensor name and type, and duration
 * 0. goBack records a back exit and sends the event.
 */
package diy.setup2;

import app.analytics.events3.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import sensor.SensorType;

public final class SensorNameState extends TaggedEvent {

    public static volatile SensorNameState instance;
    public SensorType sensorType;

    public static synchronized SensorNameState getInstance() {
        if (instance == null) {
            instance = new SensorNameState();
        }
        return instance;
    }

    @Override
    public EventLabel getEvent() {
        // Contact and mini contact both map to the access sensor label. Anything unmatched, null
        // included, maps to OSMV.
        if ((SensorType.CONTACT == sensorType) || (SensorType.MINI_CONTACT == sensorType)) {
            return AnalyticsEvent.DIY_ACCESS_SENSOR_NAME;
        } else if (SensorType.MOTION == sensorType) {
            return AnalyticsEvent.DIY_MOTION_SENSOR_NAME;
        } else if (SensorType.ISMV == sensorType) {
            return AnalyticsEvent.DIY_ISMV_NAME;
        } else {
            return AnalyticsEvent.DIY_OSMV_NAME;
        }
    }
    
    @Override
    public void initTags() {
        tags.put(SensorNameSetupKey.END_STATE, SensorLocationChoice.NEXT.toString());
        tags.put(SensorNameSetupKey.SENSOR_NAME, SensorLocationChoice.NOT_APPLICABLE.toString());
        tags.put(SensorNameSetupKey.SENSOR_TYPE, SensorLocationChoice.NOT_APPLICABLE.toString());
        tags.put(SensorNameSetupKey.DURATION, String.valueOf(0));
    }


    /** Track selected End State and time spent in State. */
    public void goBack() {
        SensorLocationChoice endState = SensorLocationChoice.BACK;
        tags.put(SensorNameSetupKey.END_STATE, endState.toString());

        long finish = System.currentTimeMillis();
        long duration = finish - timestamp;
        // Truncates to whole seconds, so 30,250 ms gives 30. The sensor name and type tags keep
        // whatever values they already hold.
        int durationSecs = (int) (duration / 1000);
        tags.put(SensorNameSetupKey.DURATION, String.valueOf(durationSecs));
        tagEvent();
    }
}
