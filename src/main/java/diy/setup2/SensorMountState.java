/*
 * Provides one shared analytics event for mounting a contact sensor, labelled door or window by
 * responseType. Tags start at end state "Back" and duration 0. finishTestSensor replaces both tags
 * and sends the event.
 */
package diy.setup2;

import app.analytics.events3.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import sensor.SensorResponseType;

public final class SensorMountState extends TaggedEvent {

	public static volatile SensorMountState instance;
	public SensorResponseType responseType;

	public static synchronized SensorMountState getInstance() {
		if (instance == null) {
			instance = new SensorMountState();
		}
		return instance;
	}

	@Override
	public EventLabel getEvent() {
		// Only EntryExit gives the door label. Any other value, or a responseType that was never
		// set, gives the window label.
		if (responseType == SensorResponseType.EntryExit) {
			return AnalyticsEvent.DIY_DOOR_SENSOR_MOUNT;
		} else {
			return AnalyticsEvent.DIY_WINDOW_SENSOR_MOUNT;
		}
	}

	@Override
	public void initTags() {
		tags.put(TestSensorKey.END_STATE, TestSensorChoice.BACK.toString());
		tags.put(TestSensorKey.DURATION, String.valueOf(0));
	}

	public void finishTestSensor() {
		// save end state, fire event with duration tag.
		TestSensorChoice endState = TestSensorChoice.TEST_SENSOR;
		tags.put(TestSensorKey.END_STATE, endState.toString());

		long finish = System.currentTimeMillis();
		long duration = finish - timestamp;
		// Whole seconds since the inherited timestamp, truncated, so 4,700 ms becomes 4.
		int durationSecs = (int) (duration / 1000);

		tags.put(TestSensorKey.DURATION, String.valueOf(durationSecs));

		tagEvent();
	}
}
