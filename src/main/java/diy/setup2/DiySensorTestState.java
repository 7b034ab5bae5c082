/*
 * Holds one sensor test analytics event in one lazily created shared instance. The public
 * sensorType and zoneType fields decide which event name getEvent reports, so they need setting
 * before tagging. The defaults mark the test skipped, each failure action not applicable, each
 * help screen unviewed and the duration zero. setSaveResponseAction changes one tag.
 * recordDuration stores the elapsed seconds and calls tagEvent.
 */
package diy.setup2;

import app.analytics.events3.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import sensor.SensorResponseType;
import sensor.SensorType;

public final class DiySensorTestState extends TaggedEvent {
    public static volatile DiySensorTestState instance;
    public SensorType sensorType;
    public SensorResponseType zoneType;

    public static synchronized DiySensorTestState getInstance() {
        if (instance == null) {
            instance = new DiySensorTestState();
        }
        return instance;
    }

    @Override
    public final EventLabel getEvent() {
        // A contact sensor with the EntryExit zone gives the door test; a contact sensor with any
        // other zone, null included, gives the window test.
        if (SensorType.CONTACT == this.sensorType) {
            if (SensorResponseType.EntryExit == this.zoneType) {
                return AnalyticsEvent.DIY_DOOR_SENSOR_TEST;
            }

            return AnalyticsEvent.DIY_WINDOW_SENSOR_TEST;
        }

        if (SensorType.MOTION == this.sensorType) {
            return AnalyticsEvent.DIY_MOTION_SENSOR_TEST;
        }

        // Past the contact and motion checks, ISMV gives its own test and every other type, null
        // included, falls to the OSMV test.
        return (SensorType.ISMV == this.sensorType ? AnalyticsEvent.DIY_ISMV_TEST : AnalyticsEvent.DIY_OSMV_TEST);
    }

    @Override
    public final void initTags() {
        this.tags.put(SensorTestAnalyticsKey.END_STATE, DiySensorTestButton.SKIP.toString());
        this.tags.put(SensorTestAnalyticsKey.UNABLE_TO_START_SENSO_TEST, DiySensorTestButton.NOT_APPLICABLE.toString());
        this.tags.put(SensorTestAnalyticsKey.UNABLE_TO_STOP_SENSO_TEST, DiySensorTestButton.NOT_APPLICABLE.toString());
        this.tags.put(SensorTestAnalyticsKey.UNABLE_TO_SAVE_SENSOR_RESPONSE_ACTION,
                DiySensorTestButton.NOT_APPLICABLE.toString());

        this.tags.put(SensorTestAnalyticsKey.VIEWED_GET_HELP_1, DiySensorTestButton.NO.toString());
        this.tags.put(SensorTestAnalyticsKey.VIEWED_GET_HELP_2, DiySensorTestButton.NO.toString());
        this.tags.put(SensorTestAnalyticsKey.VIEWED_GET_HELP_3, DiySensorTestButton.NO.toString());

        this.tags.put(SensorTestAnalyticsKey.DURATION, String.valueOf(0));
    }

    /**
     * true stores Retry and false stores Cancel; the early return keeps the Cancel write from
     * overwriting Retry.
     */
    public final void setSaveResponseAction(final boolean retry) {
        if (retry) {
            this.tags.put(SensorTestAnalyticsKey.UNABLE_TO_SAVE_SENSOR_RESPONSE_ACTION,
                    DiySensorTestButton.RETRY.toString());
            return;
        }

        this.tags.put(SensorTestAnalyticsKey.UNABLE_TO_SAVE_SENSOR_RESPONSE_ACTION,
                DiySensorTestButton.CANCEL.toString());
    }

    public final void recordDuration() {
        // Truncated to whole seconds: 2,999 ms elapsed records 2.
        final long durationSec = (System.currentTimeMillis() - this.timestamp) / 1000;
        this.tags.put(SensorTestAnalyticsKey.DURATION, String.valueOf((int) durationSec));

        tagEvent();
    }

}
