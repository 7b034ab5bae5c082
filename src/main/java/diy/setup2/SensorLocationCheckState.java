/*
 * Provides one shared analytics event for the check-location step, labelled by both sensorType and
 * responseType. Callers set these public fields before the event is sent. Default tags give end
 * state "Next", signal strength "No Signal" and duration 0.
 */
package diy.setup2;

import app.analytics.events3.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import sensor.SensorResponseType;
import sensor.SensorType;

public final class SensorLocationCheckState extends TaggedEvent {

    public static volatile SensorLocationCheckState instance;
    public SensorResponseType responseType;
    public SensorType sensorType;

    public static synchronized SensorLocationCheckState getInstance() {
        if (instance == null) {
            instance = new SensorLocationCheckState();
        }
        return instance;
    }

    @Override
    public EventLabel getEvent() {
        // Contact sensors split on response type: EntryExit reports the door check, and any other
        // value, null included, reports the window check. Motion and ISMV get their own labels,
        // and every remaining type, null included, maps to OSMV.
        if ((SensorType.CONTACT == sensorType) || (SensorType.MINI_CONTACT == sensorType)) {
            if (SensorResponseType.EntryExit == responseType) {
                return AnalyticsEvent.DIY_DOOR_SENSOR_CHECK_LOCATION;
            } else {
                return AnalyticsEvent.DIY_WINDOW_SENSOR_CHECK_LOCATION;
            }
        } else if (SensorType.MOTION == sensorType) {
            return AnalyticsEvent.DIY_MOTION_SENSOR_CHECK_LOCATION;
        } else {
            if (SensorType.ISMV == sensorType)
                return AnalyticsEvent.DIY_ISMV_CHECK_LOCATION;
            else
                return AnalyticsEvent.DIY_OSMV_CHECK_LOCATION;
        }
    }

    

    @Override
    public void initTags() {
        tags.put(SignalStrengthKey.END_STATE, SignalStrengthOption.NEXT.toString());
        tags.put(SignalStrengthKey.SIGNAL_STRENGTH, SignalStrengthOption.NO_SIGNAL.toString());
        tags.put(SignalStrengthKey.DURATION, String.valueOf(0));
    }

}
