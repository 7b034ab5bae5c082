/*
 * Provides one shared analytics event marking the end of sensor setup. Its label is picked from
 * sensorType and responseType, and it has no default tags because initTags is empty.
 */
package diy.setup2;

import app.analytics.events3.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import sensor.SensorResponseType;
import sensor.SensorType;

public final class SensorSetupCompleteState extends TaggedEvent {

    public static volatile SensorSetupCompleteState instance;
    public SensorResponseType responseType;
    public SensorType sensorType;

    public static synchronized SensorSetupCompleteState getInstance() {
        if (instance == null) {
            instance = new SensorSetupCompleteState();
        }
        return instance;
    }

    @Override
    public EventLabel getEvent() {
        // Contact sensors with EntryExit give the door label, and other response types or null
        // give the window label. Motion and ISMV have their own labels, and all other types, null
        // included, give OSMV.
        if ((SensorType.CONTACT == sensorType) || (SensorType.MINI_CONTACT == sensorType)) {
            if (SensorResponseType.EntryExit == responseType) {
                return AnalyticsEvent.DIY_DOOR_SENSOR_SETUP_COMPLETE;
            } else {
                return AnalyticsEvent.DIY_WINDOW_SENSOR_SETUP_COMPLETE;
            }
        } else if (SensorType.MOTION == sensorType) {
            return AnalyticsEvent.DIY_MOTION_SENSOR_SETUP_COMPLETE;
        } else if (SensorType.ISMV == sensorType) {
            return AnalyticsEvent.DIY_ISMV_SETUP_COMPLETE;
        } else {
            return AnalyticsEvent.DIY_OSMV_SETUP_COMPLETE;
        }
    }

    @Override
    public void initTags() {
    }
}
